#!/usr/bin/env bash
# Android build step for Maven (run by exec-maven-plugin in generate-sources).
#  1. unzips every AAR that maven-dependency-plugin copied to AAR_FILES/{main,test}
#     into AARS/{main,test}/<repository path>/ (one folder per AAR: classes.jar, libs/, res/, ...)
#  2. puts the AARs' classes on Maven's class paths: classes.jar + libs/*.jar of main AARs are
#     extracted into CLASSES (target/classes), those of test-only AARs into TEST_CLASSES
#  3. runs aapt over the app's res/ plus every AAR's res/ (--auto-add-overlay): R.java for the app
#     package and every AAR package (--extra-packages) into GEN, and the resources APK (OUT_APK)
#     that Robolectric's BINARY resource mode loads (android_resource_apk in test_config.properties)
#  EXTRA_PACKAGES (colon-separated) get an R class too: packages whose R the app's code imports
# usage: android-prep.sh MANIFEST APP_RES APP_ASSETS AAR_FILES AARS CLASSES TEST_CLASSES GEN OUT_APK FRAMEWORK_RES_APK [EXTRA_PACKAGES]
set -euo pipefail
manifest=$1; app_res=$2; app_assets=$3; aar_files=$4; aars=$5; classes=$6; test_classes=$7
gen=$8; apk=$9; framework=${10}; own_extra=${11:-}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install -y android-framework-res" >&2; exit 1; }

unz() { # unz ZIP DEST [unzip -x patterns...]
  local zip=$1 dest=$2; shift 2
  mkdir -p "$dest"
  # unzip prints "caution: excluded filename not matched" for jars without META-INF: silence it,
  # a real failure still ends the script through its exit code
  # (exit code 11: every entry was excluded, as in the empty classes.jar of an umbrella AAR)
  if command -v unzip >/dev/null; then unzip -qqo "$zip" -d "$dest" ${1:+-x "$@"} >/dev/null 2>&1 || [ $? = 11 ]
  else (cd "$dest" && jar xf "$zip" && rm -rf META-INF/MANIFEST.MF); fi
}

for scope in main test; do
  [ -d "$aar_files/$scope" ] || continue
  dest_classes=$classes; [ $scope = test ] && dest_classes=$test_classes
  while IFS= read -r f; do
    rel=${f#"$aar_files/$scope/"}; d="$aars/$scope/$(dirname "$rel")"
    if [ ! -f "$d/.unpacked" ] || [ "$f" -nt "$d/.unpacked" ]; then
      rm -rf "$d"; unz "$f" "$d"; touch "$d/.unpacked"
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unz "$j" "$dest_classes" 'META-INF/*'
    done
  done < <(find "$aar_files/$scope" -name '*.aar' | LC_ALL=C sort)
done

app_pkg=$(tr '\n' ' ' < "$manifest" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p')
res_args=(); [ -d "$app_res" ] && res_args+=(-S "$app_res")
pkgs=(${own_extra//:/ })
if [ -d "$aars/main" ]; then
  while IFS= read -r m; do
    d=$(dirname "$m")
    pkg=$(tr '\n' ' ' < "$m" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p')
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
    # an AGP 3.x library's R.txt lists every resource its classes may read through its own R class
    if [ -s "$d/R.txt" ] && [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ]; then pkgs+=("$pkg"); fi
  done < <(find "$aars/main" -name AndroidManifest.xml | LC_ALL=C sort)
fi
extra=$(printf '%s\n' "${pkgs[@]}" | sed '/^$/d' | LC_ALL=C sort -u | paste -sd: -)
asset_args=(); [ -d "$app_assets" ] && asset_args+=(-A "$app_assets")
rm -rf "$gen"; mkdir -p "$gen" "$(dirname "$apk")"
echo "aapt: app package $app_pkg, ${#res_args[@]} -S args, extra packages: $extra"
"$AAPT" package -f -m --auto-add-overlay --no-crunch \
  -M "$manifest" "${res_args[@]}" "${asset_args[@]}" \
  -I "$framework" -J "$gen" ${extra:+--extra-packages "$extra"} -F "$apk"
