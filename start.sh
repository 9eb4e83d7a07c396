#!/usr/bin/env bash
# The start: bash start.sh [agree|disagree]. Starts the API stand-in (stubs/ApiServer.java) when nothing
# listens on 127.0.0.1:8780, launches the app's splash under Robolectric, then stops what it started.
cd "$(dirname "$0")"
up() { (exec 3<>/dev/tcp/127.0.0.1/8780) 2>/dev/null; }
if ! up; then
    java stubs/ApiServer.java & server=$!
    for i in $(seq 100); do up && break; sleep 0.2; done
fi
mvn -q -B test-compile exec:exec -Dtap="$1"
status=$?
[ -n "$server" ] && kill "$server"
exit $status
