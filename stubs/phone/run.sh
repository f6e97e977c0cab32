#!/bin/sh
# Builds the app and starts it on the phone stand-in (stubs/phone/acekid/stubs/phone/Phone.java):
# commands come on standard input, one a line; each screen is printed after each command.
set -e
cd "$(dirname "$0")/../.."
B="${ACEKID_BUILD:-$PWD/target}"
mvn -q -B test-compile dependency:build-classpath -Dacekid.build="$B" \
  -Dmdep.outputFile="$B/phone.classpath" -Dmdep.includeScope=test >&2
exec java -Drobolectric.usePreinstrumentedJars=false -Xmx3g \
  -cp "$B/test-classes:$B/classes:$(cat "$B/phone.classpath")" acekid.stubs.phone.Phone
