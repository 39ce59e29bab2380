#!/bin/bash
set -euo pipefail
cd "$(dirname "$0")"
mvn -q compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
exec java -cp "target/classes:$(cat target/cp.txt)" org.microemu.app.Main --appclassloader system cyverel.SoldierMID "$@"
