#!/usr/bin/env bash
# Build step run by maven-antrun at generate-sources: unpacks the AARs, compiles the resources with
# Debian's aapt into R and target/resources.ap_, puts the AARs' classes on the class path and writes
# Robolectric's test_config.properties.  $1 = the antrun plugin class path (jarjar), $2 = the build
# directory (target by default).
set -euo pipefail
top=$(pwd)
t=${2:-$top/target}
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"

resdirs=()
packages=()
for aar in "$t"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  if [ -d "$dir/res" ]; then
    # aapt v1 rejects <id name="x"/> and format= on re-declared android: attrs
    find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
      -e 's#<attr[[:space:]]+format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g'
    resdirs+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${resdirs[@]}" "${assets[@]}" \
  --custom-package com.bddroid.android.bosnian --extra-packages "$extra" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"

# PagerSlidingTabStrip (2013) names the old support ViewPager: move it to androidx
psts=$t/aar/com.astuetz.pagerslidingtabstrip
if [ -f "$psts/classes.jar" ]; then
  echo 'rule android.support.v4.view.** androidx.viewpager.widget.@1' > "$t/jarjar-rules.txt"
  java -cp "$1" org.pantsbuild.jarjar.Main process "$t/jarjar-rules.txt" "$psts/classes.jar" "$psts/classes-jetified.jar"
  mv "$psts/classes-jetified.jar" "$psts/classes.jar"
fi

rm -rf "$t/aar-classes"; mkdir -p "$t/aar-classes"
for dir in "$t"/aar/*; do
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] && (cd "$t/aar-classes" && jar xf "$j")
  done
done
rm -f "$t/aar-classes/META-INF/MANIFEST.MF"
cp -r "$t/aar-classes/." "$t/classes/"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.bddroid.android.bosnian
PROPS
