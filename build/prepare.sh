#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources), from the project's folder:
#  - unpacks the AARs that maven-dependency-plugin copied (target/aar/main, target/aar/test): classes
#    into target/classes or target/test-classes, resources for aapt;
#  - makes R (target/generated-sources/r) and target/resources.ap_ with Debian's aapt;
#  - writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
t=$base/target

unpack() { # $1 folder of AARs, $2 class output
  mkdir -p "$2"
  for aar in "$t/aar/$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=$t/aar-x/$1/$(basename "$aar" .aar)
    if [ ! -d "$d" ]; then
      mkdir -p "$d" && (cd "$d" && jar xf "$aar")
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$j" ]; then (cd "$2" && jar xf "$j" && rm -rf META-INF/MANIFEST.MF); fi
    done
  done
}
unpack main "$t/classes"
unpack test "$t/test-classes"

res=() pkgs=()
for d in "$t"/aar-x/main/*/; do
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$p" ]; then pkgs+=("$p"); fi
done
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.alvilix.androidknb
PROPS
