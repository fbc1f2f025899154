#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources), after maven-dependency-plugin
# copied the AARs to target/aar/main (compile scope) and target/aar/test (test scope).
#  1. unpacks every AAR to target/aar-unpacked/<groupId.artifactId-version>/ and extracts
#       main AARs' classes.jar + libs/*.jar -> target/classes       (compile + test class path)
#       test AARs' classes.jar + libs/*.jar -> target/test-classes  (test class path only)
#  2. runs aapt (v1) once over the app's res + every main AAR's res, producing
#       target/generated-sources/aapt/**/R.java  for the app package and for each library
#                                                package whose classes use their own R
#       target/resources.ap_                     resources.arsc + binary manifest + res + assets,
#                                                read by Robolectric (test_config.properties)
# Usage: android-res.sh <project.basedir> <project.build.directory>
# Needs: bash, unzip, aapt and Debian's framework-res.apk (apt-get install aapt android-framework-res unzip)
set -euo pipefail

BASE=$1
OUT=$2
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
GEN=$OUT/generated-sources/aapt

command -v "$AAPT" >/dev/null || { echo "android-res.sh: $AAPT not found (apt-get install aapt)" >&2; exit 1; }
command -v unzip >/dev/null || { echo "android-res.sh: unzip not found (apt-get install unzip)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-res.sh: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

mkdir -p "$OUT/classes" "$OUT/test-classes" "$OUT/aar-unpacked"

res_args=()
extra_pkgs=()

# unzip quietly; exit 1 (warning, e.g. an empty classes.jar) and 11 (nothing matched) are fine
unz() {
  local rc=0
  unzip -qq -o "$@" 2>/dev/null || rc=$?
  case $rc in 0|1|11) ;; *) echo "android-res.sh: unzip $* failed (exit $rc)" >&2; exit 1 ;; esac
}

# unpack <dir holding .aar files> <where their classes go> <use their res: yes|no>
unpack() {
  local aar d j pkg
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=$OUT/aar-unpacked/$(basename "$aar" .aar)
    if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unz "$aar" -d "$d"
      touch "$d/.done"
    fi
    # always (cheap, ~0.3 s): target/classes may have been wiped without target/aar-unpacked
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unz "$j" -x 'META-INF/*' -d "$2"; fi
    done
    [ "$3" = yes ] || continue
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      res_args+=(-S "$d/res")
    fi
    # A library gets an R class in its own package only if its code uses it.
    # (grep -c, not grep -q: -q closes the pipe early and pipefail turns that into "no")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    if [ -n "$pkg" ] && [ -s "$d/R.txt" ] && [ -f "$d/classes.jar" ] &&
       [ "$( (unzip -p "$d/classes.jar" '*.class' 2>/dev/null || true) | grep -acF "${pkg//.//}/R\$")" -gt 0 ]; then
      extra_pkgs+=("$pkg")
    fi
  done
}

unpack "$OUT/aar/main" "$OUT/classes" yes
unpack "$OUT/aar/test" "$OUT/test-classes" no

extra=$(printf '%s\n' "${extra_pkgs[@]}" | sort -u | paste -sd: -)

app_res=()
[ -d "$BASE/src/main/res" ] && app_res=(-S "$BASE/src/main/res")
assets=()
[ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")

rm -rf "$GEN"; mkdir -p "$GEN"
# On a clash the first -S wins: the app's res first, then the libraries' (support 28's libraries
# only clash with identical values). --auto-add-overlay lets the later dirs add resources.
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  "${app_res[@]}" "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$extra" \
  -J "$GEN" \
  -F "$OUT/resources.ap_"

echo "android-res.sh: R.java for the app and ${extra//:/ }"
