#!/usr/bin/env bash
# Makes the R classes and the resource apk from AndroidManifest.xml and res/ with Debian's aapt.
# Usage: aapt.sh <gen dir> <apk out> <framework-res.apk>
set -euo pipefail
cd "$(dirname "$0")/.."
gen=$1; apk=$2; framework=$3
mkdir -p "$gen" "$(dirname "$apk")"
aapt package -f -m -J "$gen" -M AndroidManifest.xml -S res -I "$framework" -F "$apk"
# Packages whose code reads R under its own name (ids are the same: same inputs).
for pkg in $(grep -v '^#' .ci/r-packages); do
  aapt package -f -m -J "$gen" -M AndroidManifest.xml -S res -I "$framework" --custom-package "$pkg"
done
