#!/usr/bin/env bash
# Android steps of the Maven build (generate-sources): puts the classes of every AAR on the class path,
# builds R and the resources APK with Debian's aapt, and writes Robolectric's test_config.properties.
# Usage: tools/android-build.sh FRAMEWORK_RES_APK   (run from the project's root by Maven)
set -euo pipefail
framework=$1
app=com.dorraria.mimundo
out=target
gen=$out/generated-sources/r
mkdir -p "$out/aars" "$out/classes" "$gen" "$out/test-classes/com/android/tools"

res_dirs=()
packages=()
IFS=: read -r -a aars < "$out/aars.txt" || true
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  dir=$out/aars/$(basename "$aar" .aar)
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then
        unzip -q -o "$jar" -d "$out/classes" -x 'META-INF/*' 'module-info.class' 2>/dev/null || [ $? -eq 11 ]
      fi
    done
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_dirs+=(-S "$dir/res"); fi
  pkg=$(unzip -p "$aar" AndroidManifest.xml | grep -o 'package="[^"]*"' | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages+=("$pkg")
done

mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res_dirs[@]}" -A src/main/assets -J "$gen" -F "$out/resources.ap_"

# Library code reads its own R: each library package gets an R whose classes extend the app's.
r=$gen/${app//.//}/R.java
sed -i 's/public static final class/public static class/' "$r"
types=$(grep -o 'public static class [a-z_]*' "$r" | awk '{print $4}')
for pkg in "${packages[@]}" com.util_library; do
  [ "$pkg" = "$app" ] && continue
  mkdir -p "$gen/${pkg//.//}"
  {
    echo "package $pkg;"
    echo "public final class R {"
    for t in $types; do echo "  public static class $t extends $app.R.$t {}"; done
    echo "}"
  } > "$gen/${pkg//.//}/R.java"
done

cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$out/resources.ap_
android_custom_package=$app
EOF
