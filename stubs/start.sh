#!/bin/sh
# Starts the app: MainActivity under Robolectric (its host here, stubs/host/.../Start.java) with
# the stub server, reading remote-control keys from standard input.
cd "$(dirname "$0")/.." || exit 1
mvn -q -B test-compile || exit 1
exec java -Drobolectric.usePreinstrumentedJars=false -Djdk.net.hosts.file=stubs/hosts \
    -cp "target/test-classes:target/classes:$(cat target/start.classpath)" \
    org.junit.runner.JUnitCore com.pelnotra.fengyuntv.host.Start
