#!/bin/bash
# Android step of the Maven build, run by exec-maven-plugin in generate-sources from the project root.
# $1: the project's .aar files, ':'-separated (maven-dependency-plugin build-classpath, includeTypes=aar); $2: the build folder (target).
# Makes  target/classes/...            each AAR's classes.jar (and libs/*.jar) unpacked + compiled R classes of the app and of every library package
#        target/resources.ap_          compiled resources + binary manifest (aapt v1 against the API 29 framework-res.apk)
#        target/test-classes/com/android/tools/test_config.properties   where Robolectric finds them
set -euo pipefail
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f $FW ]; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi
T=${2:-$PWD/target}; rm -rf "$T/aar" "$T/r"; mkdir -p "$T/aar" "$T/r" "$T/classes" "$T/test-classes/com/android/tools"
pkg_of() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -1; }
res=(-S src/main/res); pkgs=; i=0
IFS=: read -ra aars <<< "${1:-}"
for f in "${aars[@]}"; do
  d=$T/aar/$((i++))-$(basename "$f" .aar); unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi; done
  if [ -d "$d/res" ]; then  # aapt2-only spellings -> aapt v1: <id name=>, @id/ before its @+id/, format= on android: attrs
    find "$d/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' -e 's/"@id\//"@+id\//g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' {} +
    res+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then pkgs+=:$(pkg_of "$d/AndroidManifest.xml"); fi
done
# com.applovin.sdk.R: the ad SDK is a stand-in (stubs/), its R is the app's resources under that package
pkgs+=:com.applovin.sdk
assets=(); if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" -I $FW \
  ${pkgs:+--extra-packages "${pkgs#:}"} -J "$T/r" -F "$T/resources.ap_"
javac --release 17 -nowarn -d "$T/classes" $(find "$T/r" -name R.java)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' "$PWD/src/main/AndroidManifest.xml" \
  "$T/resources.ap_" "$(pkg_of src/main/AndroidManifest.xml)" > "$T/test-classes/com/android/tools/test_config.properties"
