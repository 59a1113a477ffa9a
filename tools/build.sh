#!/usr/bin/env bash
# Builds the app and runs all its tests, on a clean checkout: installs Debian's aapt and
# android-framework-res when missing, prepares the local Maven repository (tools/prep.py),
# then runs Maven. Extra arguments go to Maven (e.g. -Dtest=ImageFileStorageTest);
# MAVEN_REPO_LOCAL, when set, names another local repository.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  SUDO=$( [ "$(id -u)" = 0 ] || echo sudo )
  $SUDO apt-get update
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y aapt android-framework-res
fi
python3 tools/prep.py
mvn -B ${MAVEN_REPO_LOCAL:+-Dmaven.repo.local="$MAVEN_REPO_LOCAL"} test "$@"
