#!/bin/bash
# Unpacks the AARs that target/aar holds into target/classes, makes R with Debian's aapt and points
# Robolectric at the packed resources.
set -e
cd "$(dirname "$0")"
rm -rf target/aar-x target/r
mkdir -p target/aar-x target/r target/classes target/test-classes/com/android/tools
packages=()
res=()
for aar in target/aar/*.aar; do
    dir=target/aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
done
IFS=:
aapt package -f -m --auto-add-overlay --extra-packages "${packages[*]}" -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    -J target/r -F target/resources.ap_
printf "android_resource_apk=$PWD/target/resources.ap_\nandroid_merged_manifest=$PWD/src/main/AndroidManifest.xml\n" > target/test-classes/com/android/tools/test_config.properties
