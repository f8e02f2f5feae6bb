#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar (classes.jar onto the class path through target/classes,
# res/ into the aapt run) and makes R for the app and the AARs with Debian's aapt.
set -e
mkdir -p target/generated-sources/r target/classes target/aar-classes
for f in target/aar/*.aar; do
  d=${f%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  if [ -f "$d/classes.jar" ]; then for o in target/classes target/aar-classes; do unzip -q -o "$d/classes.jar" -d $o -x 'META-INF/*' || [ $? -eq 11 ]; done; fi
done
for v in target/aar/*/res/values/values.xml; do
  [ -f "$v" ] && sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' "$v"
done
S=''
for d in target/aar/*/res; do [ -d "$d" ] && S="$S -S $d"; done
pk=$(for m in target/aar/*/AndroidManifest.xml; do sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m"; done | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml \
  -A src/main/assets -S src/main/res $S --extra-packages "$pk" -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
