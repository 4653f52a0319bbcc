#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/, puts their classes on the class paths, makes R
# with Debian's aapt and points Robolectric at the linked resources (run by the pom).
set -euo pipefail
T=target
rm -rf $T/aar $T/gen-app $T/gen-lib
mkdir -p $T/aar $T/gen-app/com/brabevel/oopleet $T/gen-lib $T/classes $T/test-classes/com/android/tools
res=()
pkgs=()
unpack() { # aar, classes folder
    local d=$T/aar/$(basename "$1" .aar)
    unzip -qo "$1" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qqo "$j" -d "$2" -x 'META-INF/*' || [ $? = 11 ]; fi # 11: only META-INF
    done
    if [ "$2" = $T/classes ]; then
        [ -d "$d/res" ] && res+=(-S "$d/res")
        [ -s "$d/R.txt" ] && pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
    fi
    return 0
}
for a in $T/aars/*.aar; do unpack "$a" $T/classes; done
for a in $T/test-aars/*.aar; do [ -f "$a" ] && unpack "$a" $T/test-classes; done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/gen-lib --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $T/resources.ap_
mv $T/gen-lib/com/brabevel/oopleet/R.java $T/gen-app/com/brabevel/oopleet/
echo "android_resource_apk=$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
