#!/bin/sh
# Maven puts no AAR on a class path: this unpacks each AAR that it copied into target/ (classes
# into target/classes, test-only ones into target/test-classes) and runs aapt over the app's
# resources and theirs, giving the R classes and target/resources.ap_ that Robolectric reads.
set -e
cd "$(dirname "$0")"
t=target res="" pkgs=""
for aar in $t/aars/*.aar; do
  d=$t/aar/$(basename "$aar" .aar)
  rm -rf "$d" && mkdir -p "$d" && unzip -qqo "$aar" -d "$d"
  unzip -qqo "$d/classes.jar" -d $t/classes || true
  for j in "$d"/libs/*.jar; do [ ! -e "$j" ] || unzip -qqo "$j" -d $t/classes; done
  [ ! -d "$d/res" ] || res="$res -S $d/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
mkdir -p $t/test-classes $t/generated-sources/r
for aar in $t/test-aars/*.aar; do
  [ -e "$t/aars/$(basename "$aar")" ] && continue
  unzip -p "$aar" classes.jar >$t/test-aar.jar && unzip -qqo $t/test-aar.jar -d $t/test-classes
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pkgs#:}" \
  -J $t/generated-sources/r -F $t/resources.ap_
