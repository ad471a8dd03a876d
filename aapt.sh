#!/usr/bin/env bash
# Build step run by the pom at generate-sources, in target/: unpacks each AAR into its own folder,
# puts its jars on the class path, then one aapt run makes R (app and AAR packages) and resources.ap_.
# Usage: aapt.sh <project dir> <framework-res.apk>
set -e
base=$1; framework=$2
mkdir -p classes test-classes generated-sources/r
res=(); pkgs=()
for a in aar/*.aar; do
  d=aar-x/$(basename "$a" .aar); rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  case $(basename "$a") in androidx.test*) out=test-classes;; *) out=classes;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out -x 'META-INF/*'; done
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
old=$(cat generated-sources/r/com/taldano/happypool/R.java 2>/dev/null | md5sum)
aapt package -f -m --auto-add-overlay --extra-packages "$extra" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res[@]}" -I "$framework" -J generated-sources/r -F resources.ap_
# ids are inlined where the app's classes use them: when R changes, they must all compile again
[ "$old" = "$(md5sum < generated-sources/r/com/taldano/happypool/R.java)" ] || rm -rf classes/com/taldano classes/com/raldalix test-classes/com/taldano
javac -nowarn -encoding UTF-8 -d classes $(find generated-sources/r -name '*.java')
