#!/bin/sh
# Tomcat's stop script, for the Tomcat stand-in stubs.tomcat.TomcatStandIn (stubs/): sends the
# shutdown word of conf/server.xml to its shutdown port. Its classes as in start.sh.
CATALINA_BASE=$(cd "$(dirname "$0")/.." && pwd)
CP=${STANDIN_CLASSPATH:-$CATALINA_BASE/../../target/classes}
java -cp "$CP" stubs.tomcat.TomcatStandIn stop "$CATALINA_BASE" >/dev/null 2>&1 &
