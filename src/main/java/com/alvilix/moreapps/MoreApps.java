/*
 * Activity that lists apps in sections fetched from a language-specific URL. onCreate reads the
 * target package from the launching intent's package and the language from the langCode extra,
 * then calls loadApps. loadApps fetches the URL through HttpClient, parses the body with
 * AppGroup.parse and rebuilds the sections in updateAppSections. updateAppSections also records
 * the entry matching appPackage as the header app. Pull-to-refresh, the error view's retry and the
 * language menu items all call loadApps again. The static appPackage is also read by AppsAdapter.
 */
package com.alvilix.moreapps;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alvilix.androidknb.R;
import com.alvilix.moreapps.models.AppGroup;
import com.alvilix.moreapps.models.Apps;
import com.alvilix.moreapps.network.HttpClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

import tr.xip.errorview.ErrorView;

public final class MoreApps extends androidx.appcompat.app.AppCompatActivity {
   /**
    * Set by findThisApp to the last group entry whose store id equals appPackage, then passed to
    * the adapter as the header.
    */
   public Apps thisApp;
   /**
    * Static, so it is shared with AppsAdapter; onCreate sets it before the first loadApps.
    */
   public static String appPackage;
   /**
    * Language code formatted into the more_apps_url template on each load; switchLanguage replaces
    * it.
    */
   public static String lang;
   /**
    * Kept from onCreateOptionsMenu so switchLanguage can retitle the language item later; null
    * until the menu is created.
    */
   public Menu menu;

   private List<AppGroup> apps = new ArrayList<>();
   /**
    * One adapter instance for the activity's lifetime; each update clears its groups instead of
    * replacing it.
    */
   private AppSectionAdapter adapter = new AppSectionAdapter();
   /**
    * Lazily created map from view id to the View found for it.
    */
   private HashMap _$_findViewCache;

   @Override
   public boolean onSupportNavigateUp() {
      this.onBackPressed();
      return true;
   }

   public View _$_findCachedViewById(int viewId) {
      if(this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      View view = (View)this._$_findViewCache.get(viewId);
      // A missing view is stored as null, and get then returns null again, so lookups for absent
      // ids repeat findViewById each time.
      if(view == null) {
         view = this.findViewById(viewId);
         this._$_findViewCache.put(viewId, view);
      }

      return view;
   }

   public final void addAppSection(AppGroup controller) {
      // Empty groups are skipped, so they produce no section and cannot set the header app.
      if(controller.getApps().size() > 0) {
         List<Apps> groupApps = controller.getApps();
         this.findThisApp(groupApps);
         this.adapter.addGroup(new AppSection(Gravity.START, controller.getGroupName(), controller.getApps()));
      }

   }

   public final void updateAppSections(List<AppGroup> apps) {
      AppSectionAdapter sectionAdapter = this.adapter;
      // Groups are cleared before the list is re-attached, so the new sections replace those of an
      // earlier load rather than being appended.
      sectionAdapter.clearGroups();
      this.setupRecyclerView();
      ListIterator<AppGroup> iterator = apps != null ? apps.listIterator() : null;

      while(iterator.hasNext()) {
         this.addAppSection(iterator.next());
      }

      sectionAdapter = this.adapter;
      // The header app is set only after every group has been scanned by findThisApp. A single
      // notifyDataSetChanged then redraws everything.
      sectionAdapter.setHeaderApp(this.thisApp);
      this.adapter.notifyDataSetChanged();
   }

   /**
    * Static accessors used by the response callback to store and read the parsed groups.
    */
   public static final List getApps(MoreApps activity) {
      return activity.apps;
   }

   public static final void setApps(MoreApps activity, List apps) {
      activity.apps = apps;
   }

   public final void loadApps() {
      RequestParams params = new RequestParams();
      String urlTemplate = this.getResources().getString(R.string.more_apps_url);
      String url = String.format(urlTemplate, MoreApps.lang);
      HttpClient.Companion.request(this, url, params, new AsyncHttpResponseHandler() {
         @Override
         public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Shows the error view and hides the list; INVISIBLE keeps the list's layout space,
            // unlike GONE.
            Log.e("Response", responseBody + " " + error);
            ErrorView errorView = (ErrorView)MoreApps.this._$_findCachedViewById(R.id.errorView);
            errorView.setVisibility(View.VISIBLE);
            RecyclerView appsList = (RecyclerView)MoreApps.this._$_findCachedViewById(R.id.appsRv);
            appsList.setVisibility(View.INVISIBLE);
         }

         @Override
         public void onFinish() {
            // Runs after both success and failure, so the refresh spinner stops in either case.
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)MoreApps.this._$_findCachedViewById(R.id.refreshApps);
            refreshLayout.setRefreshing(false);
            super.onFinish();
         }

         @Override
         public void onStart() {
            // Before the request, the spinner is shown, an error view left visible by an earlier
            // failure is hidden, and the list is shown again.
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)MoreApps.this._$_findCachedViewById(R.id.refreshApps);
            refreshLayout.setRefreshing(true);
            ErrorView errorView = (ErrorView)MoreApps.this._$_findCachedViewById(R.id.errorView);
            if(errorView.getVisibility() == View.VISIBLE) {
               ErrorView shownErrorView = (ErrorView)MoreApps.this._$_findCachedViewById(R.id.errorView);
               shownErrorView.setVisibility(View.GONE);
            }

            RecyclerView appsList = (RecyclerView)MoreApps.this._$_findCachedViewById(R.id.appsRv);
            appsList.setVisibility(View.VISIBLE);
            super.onStart();
         }

         @Override
         public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
               MoreApps activity = MoreApps.this;
               List<AppGroup> groups = AppGroup.parse(new String(responseBody, kotlin.text.Charsets.UTF_8));
               MoreApps.setApps(activity, groups);
               MoreApps current = MoreApps.this;
               current.updateAppSections(MoreApps.getApps(current));
            } catch (Exception exception) {
               exception.printStackTrace();
               // A parse or update failure is routed to onFailure with the exception as the error,
               // so the error view appears.
               this.onFailure(statusCode, headers, responseBody, exception);
            }

         }
      });
   }

   public final int getResourceId(String rawName, String type, Context context) {
      // getIdentifier returns 0 when no resource of that name and type exists in this package.
      return context.getResources().getIdentifier(rawName, type, context.getPackageName());
   }

   public final void findThisApp(List<Apps> list) {
      Iterator<Apps> iterator = list.iterator();

      while(iterator.hasNext()) {
         Apps app = iterator.next();
         String storeId = app.getStoreId();
         // The comparison is case-sensitive and null-safe. Every entry is checked, so a later
         // match overwrites an earlier one.
         if(Objects.equals(storeId, MoreApps.appPackage)) {
            this.thisApp = app;
         }
      }

   }

   public final void switchLanguage(Menu menu, int code, int label) {
      MenuItem langItem = menu.findItem(R.id.thisLang);
      langItem.setTitle(this.getString(label));
      String langCode = this.getString(code);
      // The new code is stored before reloading, since loadApps reads lang to build the URL.
      MoreApps.lang = langCode;
      this.loadApps();
   }

   public final void setupRecyclerView() {
      RecyclerView recyclerView = (RecyclerView)this._$_findCachedViewById(R.id.appsRv);
      recyclerView.setAdapter(this.adapter);
      recyclerView = (RecyclerView)this._$_findCachedViewById(R.id.appsRv);
      // A new layout manager is made on each call, because updateAppSections calls this on every
      // load.
      LinearLayoutManager layoutManager = new LinearLayoutManager(this);
      recyclerView.setLayoutManager(layoutManager);
      ((RecyclerView)this._$_findCachedViewById(R.id.appsRv)).setHasFixedSize(true);
   }

   @Override
   protected void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.activity_more_apps);
      this.setSupportActionBar((Toolbar)this._$_findCachedViewById(R.id.toolbar));
      androidx.appcompat.app.ActionBar actionBar = this.getSupportActionBar();
      if(actionBar != null) {
         actionBar.setTitle(this.getString(R.string.more_apps_title));
      }

      actionBar = this.getSupportActionBar();
      if(actionBar != null) {
         actionBar.setDisplayHomeAsUpEnabled(true);
      }

      actionBar = this.getSupportActionBar();
      if(actionBar != null) {
         actionBar.setDisplayShowHomeEnabled(true);
      }

      Intent intent = this.getIntent();
      // A launching intent without a package aborts creation. sneakyThrow lets this checked
      // exception escape onCreate, which declares none.
      if(intent.getPackage() == null) {
         throw sneakyThrow(new Exception("Package not defined to used for More Apps feature."));
      } else {
         intent = this.getIntent();
         String value = intent.getPackage();
         appPackage = value;
         // A missing langCode extra falls back to "en".
         if(this.getIntent().getStringExtra("langCode") == null) {
            value = "en";
         } else {
            value = this.getIntent().getStringExtra("langCode");
         }

         lang = value;
         // The first load starts here; the refresh and retry listeners below are attached after
         // it, and both call loadApps again.
         this.loadApps();
         ((SwipeRefreshLayout)this._$_findCachedViewById(R.id.refreshApps)).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
               MoreApps.this.loadApps();
            }
         });
         ((ErrorView)this._$_findCachedViewById(R.id.errorView)).setRetryListener(new Function0<Unit>() {
            public final void retry() {
               MoreApps.this.loadApps();
            }

            @Override
            public Unit invoke() {
               this.retry();
               return Unit.INSTANCE;
            }
         });
      }
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      this.getMenuInflater().inflate(MenuIds.menuOptions, menu);
      this.menu = menu;
      MenuItem langItem = menu.findItem(R.id.thisLang);
      String langCode = MoreApps.lang;
      // Looks up the title by treating the language code as a string resource name; an unknown
      // code gives id 0, and the item keeps the menu's own title.
      int label = this.getResourceId(langCode, "string", this);
      if(label != 0) {
         langItem.setTitle(this.getString(label));
      }
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      int itemId = item.getItemId();
      boolean handled;
      // Selecting the language item itself is consumed without any action.
      if(itemId == R.id.thisLang) {
         handled = true;
      } else {
         int code;
         int label;
         if(itemId == R.id.langItemE) {
            this.switchLanguage(this.menu, R.string.lang_code_e, R.string.lang_label_e);
            handled = true;
         } else {
            // Each remaining language item maps to a code and label pair, for example langItemD
            // gives lang_code_d and lang_label_d. A single switchLanguage call below then handles
            // all of them, and an unknown id goes to the superclass.
            if(itemId == R.id.langItemC) {
               code = R.string.lang_code_c;
               label = R.string.lang_label_c;
            } else if(itemId == R.id.langItemD) {
               code = R.string.lang_code_d;
               label = R.string.lang_label_d;
            } else if(itemId == R.id.langItemJ) {
               code = R.string.lang_code_j;
               label = R.string.lang_label_j;
            } else if(itemId == R.id.langItemG) {
               code = R.string.lang_code_g;
               label = R.string.lang_label_g;
            } else if(itemId == R.id.langItemH) {
               code = R.string.lang_code_h;
               label = R.string.lang_label_h;
            } else if(itemId == R.id.langItemA) {
               code = R.string.lang_code_a;
               label = R.string.lang_label_a;
            } else if(itemId == R.id.langItemK) {
               code = R.string.lang_code_k;
               label = R.string.lang_label_k;
            } else {
               if(itemId != R.id.langItemP) {
                  return super.onOptionsItemSelected(item);
               }

               code = R.string.lang_code_p;
               label = R.string.lang_label_p;
            }

            this.switchLanguage(this.menu, code, label);
            handled = true;
         }
      }

      return handled;
   }

   // Throws a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // At a throw sneakyThrow(...) call site Java infers T as RuntimeException, and the cast is
      // erased at runtime, so the checked exception is thrown unchanged. The RuntimeException
      // return type only lets callers write it as a throw statement.
      throw (T) thrown;
   }
}
