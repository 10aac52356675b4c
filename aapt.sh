#!/usr/bin/env bash
# Run by Maven (pom.xml, generate-sources): unpacks the AARs that copy-dependencies put under target/aar
# and target/test-aar, puts their classes on the class paths and builds R and target/resources.apk with aapt.
set -e
cd "$(dirname "$0")"
res=()
for aar in target/aar/*/*.aar target/test-aar/*/*.aar; do
  dir=${aar%.aar}
  unzip -qo "$aar" -d "$dir"
  case $aar in target/test-aar/*) classes=target/test-classes ;; *) classes=target/classes ;; esac
  unzip -qo "$dir/classes.jar" -d $classes
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core:androidx.recyclerview \
  -F target/resources.apk
