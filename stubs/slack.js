// Stand-in for a Slack incoming webhook (not Slack): takes the posted message and appends it as one line
// to stubs/slack.log, so that a person can read what the service sent.
'use strict';
const http = require('http');
const fs = require('fs');
const path = require('path');
const { readBody, send } = require('./common');

const PORT = Number(process.env.SLACK_PORT || 8182);
const LOG = process.env.SLACK_LOG || path.join(__dirname, 'slack.log');

http.createServer(async (req, res) => {
  if (req.method !== 'POST') return send(res, 200, 'ok');
  let msg;
  try {
    msg = JSON.parse(await readBody(req));
  } catch (e) {
    return send(res, 400, 'invalid_payload');
  }
  if (typeof msg.text !== 'string') return send(res, 400, 'no_text');
  fs.appendFileSync(LOG, `${new Date().toISOString()} ${msg.username || ''} ${msg.icon_emoji || ''} ${JSON.stringify(msg.text)}\n`);
  send(res, 200, 'ok');
}).listen(PORT, '127.0.0.1', () => console.log(`Slack webhook stand-in on http://localhost:${PORT}`));
