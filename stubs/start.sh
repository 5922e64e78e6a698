#!/bin/sh
# Builds both plugins, starts MariaDB and runs the stand-in server in run/ with both jars in run/plugins/.
set -e
cd "$(dirname "$0")/.."
sh stubs/mariadb.sh
mvn -B -q package -DskipTests
mkdir -p run/plugins
cp 001_AdminAuth/target/AdminAuth-1.0.jar 002_consumables/target/Consumables-1.0.jar run/plugins/
cd run
exec java -jar ../stubs/target/stubs-1.0.jar
