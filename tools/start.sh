#!/usr/bin/env bash
# Starts the program under Robolectric (its host here) against the stand-in backend: prints what
# the screen shows and saves target/start-screen.png. Arguments go to the JVM, e.g.
# -Dts.backend.stopped=true to start without the backend.
set -euo pipefail
cd "$(dirname "$0")/.."
python3 tools/prep.py >/dev/null
mvn -q -B test-compile
mvn -q -B exec:exec -Dexec.classpathScope=test -Dexec.executable=java \
  -Dexec.args="-Drobolectric.usePreinstrumentedJars=false -Xmx3g $* -cp %classpath launcher.Start"
