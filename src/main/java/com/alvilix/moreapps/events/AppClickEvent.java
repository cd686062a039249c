/*
 * Immutable value posted on EventBus when an app card is tapped; two events are equal when their
 * names are equal, with two null names counting as equal, and hashCode follows the same rule.
 */
package com.alvilix.moreapps.events;

/**
 * A click event indicating that the user clicked on an app; carries the app's name.
 */
public final class AppClickEvent
{
    private final String name;

    public AppClickEvent(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }



    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;

        if (other instanceof AppClickEvent) {
            AppClickEvent appClickEvent = (AppClickEvent)other;
            if (((name == null) ? (appClickEvent.name == null) : name.equals(appClickEvent.name)))
                return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        return (name == null) ? 0 : name.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AppClickEvent(");
        // Produces, for example, AppClickEvent(name=Foo), and prints a null name as "null".
        sb.append("name=" + name + ")");
        return sb.toString();
    }
}
