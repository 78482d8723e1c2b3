#!/usr/bin/env bash
# Starts the stand-ins of stubs/ (sign-in server, Perseo API, Slack webhook) in the background,
# unless they already answer, and waits until each one answers.
set -u
cd "$(dirname "$0")"
abierto() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }
for stub in "auth ${AUTH_PORT:-8180}" "perseo ${PERSEO_PORT:-8181}" "slack ${SLACK_PORT:-8182}"; do
  set -- $stub
  if ! abierto "$2"; then
    nohup node "$1.js" > "$1.out" 2>&1 &
  fi
  for _ in $(seq 1 50); do abierto "$2" && break; sleep 0.2; done
  abierto "$2" || { echo "stand-in $1 did not start on port $2:"; cat "$1.out"; exit 1; }
  echo "stand-in $1 answers on port $2"
done
