#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the classes of each AAR that Maven copied to target/aar
# on the class path (target/aar/test into test-classes) and has Debian's aapt make R for the app
# and for each library, plus the resource table Robolectric loads.
set -eu
cd "$(dirname "$0")"
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/aar/x
res=() pkgs=()
for aar in $t/aar/main/*.aar $t/aar/test/*.aar; do
  name=$(basename "$aar" .aar) x=$t/aar/x/$name
  case "$aar" in */test/*) [ -e $t/aar/main/$name.aar ] && continue; out=$t/test-classes;; *) out=$t/classes;; esac
  [ -d "$x" ] || { mkdir -p "$x"; unzip -qo "$aar" -d "$x"; }
  for jar in "$x"/classes.jar "$x"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $out; done
  [ "$out" = $t/classes ] || continue
  [ -n "$(ls -A "$x/res" 2>/dev/null)" ] && res+=(-S "$x/res")
  [ -s "$x/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $t/generated-sources/r -F $t/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.cyvaza\n' \
  $t/resources.ap_ src/main/AndroidManifest.xml > $t/test-classes/com/android/tools/test_config.properties
