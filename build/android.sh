#!/usr/bin/env bash
# What the Android Gradle plugin does for this app, done with Maven's help and Debian's aapt2:
# unpacks each AAR's classes (main AARs into target/classes, test-only ones into target/test-classes),
# rewrites the old-support AAR to AndroidX with the jetifier, and compiles and links the libraries'
# res and the app's res, manifest and assets into the resource package Robolectric loads.
# The committed R classes keep their ids (pinned with --stable-ids); R for every other package is generated.
# Usage (from pom.xml): build/android.sh <target dir> <android-all jar> <framework-res.apk>
set -euo pipefail
target=$1 android_all=$2 framework=$3
work=$target/android
rm -rf "$work" "$target/generated-sources/r"
mkdir -p "$work/aar" "$work/res" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

libs=() packages=()
for aar in "$target"/aar/all/*.aar; do
    name=$(basename "$aar" .aar)
    if [[ $name == material-calendarview-* ]]; then
        java -cp "$target/jetifier/*" build/Jetify.java "$aar" "$work/$name.aar"
        aar=$work/$name.aar
    fi
    dir=$work/aar/$name
    unzip -qo "$aar" -d "$dir"
    if [ -f "$target/aar/main/$name.aar" ]; then classes=$target/classes; else classes=$target/test-classes; fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        # exit 11: a jar that holds nothing beside its manifest
        [ ! -f "$jar" ] || unzip -qo "$jar" -d "$classes" -x 'META-INF/MANIFEST.MF' || [ $? -eq 11 ]
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o "$work/res/$name.zip"
        libs+=(-R "$work/res/$name.zip")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt2 compile --dir src/main/res -o "$work/res/app.zip"

# framework-res.apk is API 29: the newer public attrs the libraries name (android:lStar, ...) come
# from a second package "android" holding them at their real ids, read from android-all's android.R$attr.
aapt2 dump resources "$framework" | sed -n 's/.* attr\/\([A-Za-z0-9_]*\) PUBLIC.*/\1/p' | sort -u > "$work/framework-attrs.txt"
mkdir -p "$work/newer-attrs/res/values"
{
    echo '<resources>'
    javap -constants -cp "$android_all" 'android.R$attr' \
        | sed -n 's/.*static final int \([A-Za-z0-9_]*\) = \([0-9]*\);/\1 \2/p' \
        | while read -r attr id; do
            grep -qx "$attr" "$work/framework-attrs.txt" && continue
            printf '<attr name="%s"/><public type="attr" name="%s" id="0x%08x"/>\n' "$attr" "$attr" "$id"
        done
    echo '</resources>'
} > "$work/newer-attrs/res/values/attrs.xml"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$work/newer-attrs/AndroidManifest.xml"
aapt2 compile --dir "$work/newer-attrs/res" -o "$work/newer-attrs.zip"
aapt2 link -x --manifest "$work/newer-attrs/AndroidManifest.xml" -o "$work/newer-attrs.apk" "$work/newer-attrs.zip"

# the ids of the committed R classes, as aapt2's stable ids
for r in src/main/java/com/tormetra/attendance/R.java src/main/java/androidx/fragment/R.java; do
    awk '/public static final class/ { type = $5 }
         type != "styleable" && /public static int [A-Za-z0-9_]+ = 0x/ {
             name = $4; if (type == "style") gsub("_", ".", name)  # R writes the dots of a style as _
             sub(";", "", $6); print "com.tormetra.attendance:" type "/" name " = " $6 }' "$r"
done | sort -u > "$work/stable-ids.txt"

aapt2 link -I "$framework" -I "$work/newer-attrs.apk" --manifest src/main/AndroidManifest.xml \
    --auto-add-overlay --stable-ids "$work/stable-ids.txt" --emit-ids "$work/emitted-ids.txt" \
    --java "$work/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -A src/main/assets -0 tflite "${libs[@]}" -R "$work/res/app.zip" -o "$target/resources.ap_"
# every pinned resource that exists sits at its pinned id
aapt2 dump resources "$target/resources.ap_" | awk '/resource 0x7f/ { print "com.tormetra.attendance:" $3, $2 }' | sort > "$work/linked-ids.txt"
drift=$(join <(awk '{ print $1, $3 }' "$work/stable-ids.txt" | sort) "$work/linked-ids.txt" | awk '$2 != $3')
[ -z "$drift" ] || { echo "resource ids differ from the committed R classes: $drift" >&2; exit 1; }
# the committed R classes stand for these two packages
rm -f "$work/r/com/tormetra/attendance/R.java" "$work/r/androidx/fragment/R.java"
cp -r "$work/r/." "$target/generated-sources/r/"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.tormetra.attendance
EOF
