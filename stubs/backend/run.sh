#!/bin/sh
# Backend stand-in, started alone (tests start it themselves through testsupport.Backend): it listens
# on 127.0.0.1:${1:-8080} as an HTTP proxy; trust target/backend-trust.jks (made on first start) for https.
# Run from the project root after the build has fetched Gson, e.g.
#   curl -x http://127.0.0.1:8080 -d '{}' http://www.app-portal.example/app-admin/home_app/homeBannerData
set -e
GSON=$(find ~/.m2/repository/com/google/code/gson/gson -name 'gson-*.jar' ! -name '*-sources.jar' | sort | tail -1)
mkdir -p target/backend-classes
javac -d target/backend-classes -cp "$GSON" stubs/backend/java/backend/*.java
exec java -cp "target/backend-classes:$GSON" backend.Server "${1:-8080}" stubs/backend/seed.json target/backend.jks
