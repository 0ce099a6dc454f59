#!/usr/bin/env bash
# Unpacks the Android libraries (aars) that Maven copied to target/aars (main: the app's; all: with the tests' too), puts their classes on the
# class paths, and runs Debian's aapt once to make R (the app's and each library's) and the resource
# apk, then writes the test_config.properties that Robolectric reads. Run by the build (antrun).
set -euo pipefail
top=$(pwd); t=$top/target
rm -rf "$t/aar" "$t/generated-sources/r"; mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=() pkgs=()
for kind in main all; do
  for a in "$t"/aars/$kind/*.aar; do
    [ $kind = all ] && [ -e "$t/aars/main/$(basename "$a")" ] && continue
    d=$t/aar/$(basename "$a" .aar); unzip -qo "$a" -d "$d"
    out=$t/classes; [ $kind = all ] && out=$t/test-classes
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out" -x 'META-INF/*'
    [ $kind = main ] || continue
    [ -d "$d/res" ] && res+=(-S "$d/res")
    [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.mobile.androidapprecharge
PROPS
