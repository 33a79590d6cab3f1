#!/bin/sh
# Unpacks the AAR libraries into target/classes and compiles the resources with aapt (R classes + resource apk).
set -e
cd "$(dirname "$0")"
mkdir -p target/classes target/generated-sources/r
assets=""; [ -d src/main/assets ] && assets="-A src/main/assets"
res="-S src/main/res"; pkgs="com.wellavio.daily:com.mivevel.guide:com.cm.wizard:com.garbenia.moon.lock"
for a in target/aars/*.aar; do
  d=${a%.aar}; mkdir -p "$d"; (cd "$d" && jar xf "../$(basename "$a")")
  (cd target/classes && jar xf "../../$d/classes.jar")
  rm -rf target/classes/META-INF
  if [ -d "$d/res" ]; then
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$pkgs" -J target/generated-sources/r -M src/main/AndroidManifest.xml $res \
  -I /usr/share/android-framework-res/framework-res.apk $assets -F target/resources.ap_
