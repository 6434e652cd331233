#!/usr/bin/env bash
# Run by Maven before compiling. Unpacks the AARs that maven-dependency-plugin copied, puts their
# classes on the class path, links their resources with the app's through Debian's aapt (R for
# every package, the resources apk) and writes the config by which Robolectric finds them.
set -euo pipefail
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=(-S src/main/res) pkgs=()
for a in $t/aar/*.aar $t/test-aar/*.aar; do
  d=${a%.aar}
  rm -rf "$d" && unzip -qo "$a" -d "$d"
  case $a in $t/test-aar/*) out=$t/test-classes ;; *) out=$t/classes ;; esac
  unzip -qo "$d/classes.jar" -d $out
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=ch.prineno.project2.app.pidtuner
END
