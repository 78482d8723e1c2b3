// Stand-in for the Keycloak sign-in server (not Keycloak): the OpenID Connect password grant of one realm,
// checked against users.json, answering RS256 JWTs signed with a key made at start, and its JWK set.
'use strict';
const http = require('http');
const crypto = require('crypto');
const fs = require('fs');
const path = require('path');
const { readBody, send } = require('./common');

const PORT = Number(process.env.AUTH_PORT || 8180);
const REALM = process.env.AUTH_REALM || 'facturacion';
const CLIENT_ID = process.env.AUTH_CLIENT_ID || 'back-facturacion';
const LIFETIME = Number(process.env.AUTH_TOKEN_LIFETIME || 300);
const ISSUER = `http://localhost:${PORT}/realms/${REALM}`;
const users = JSON.parse(fs.readFileSync(path.join(__dirname, 'users.json'), 'utf8'));
const { publicKey, privateKey } = crypto.generateKeyPairSync('rsa', { modulusLength: 2048 });
const kid = crypto.randomUUID();

const b64 = (obj) => Buffer.from(JSON.stringify(obj)).toString('base64url');

function firmar(claims) {
  const data = `${b64({ alg: 'RS256', typ: 'JWT', kid })}.${b64(claims)}`;
  return `${data}.${crypto.sign('sha256', Buffer.from(data), privateKey).toString('base64url')}`;
}

function token(form) {
  if (form.get('grant_type') !== 'password') {
    return [400, { error: 'unsupported_grant_type', error_description: 'Unsupported grant_type' }];
  }
  if (form.get('client_id') !== CLIENT_ID) {
    return [401, { error: 'invalid_client', error_description: 'Invalid client or Invalid client credentials' }];
  }
  const user = users.find((u) => u.username === form.get('username') && u.password === form.get('password'));
  if (!user) return [401, { error: 'invalid_grant', error_description: 'Invalid user credentials' }];

  const iat = Math.floor(Date.now() / 1000);
  const comunes = { iss: ISSUER, sub: crypto.createHash('sha256').update(user.username).digest('hex').slice(0, 32),
    iat, azp: CLIENT_ID, preferred_username: user.username };
  const accessToken = firmar({ ...comunes, exp: iat + LIFETIME, jti: crypto.randomUUID(), typ: 'Bearer',
    email: user.email, realm_access: { roles: user.realmRoles }, resource_access: { account: { roles: user.accountRoles } } });
  const refreshToken = firmar({ ...comunes, exp: iat + 6 * LIFETIME, jti: crypto.randomUUID(), typ: 'Refresh' });
  return [200, { access_token: accessToken, expires_in: LIFETIME, refresh_expires_in: 6 * LIFETIME,
    refresh_token: refreshToken, token_type: 'Bearer' }];
}

http.createServer(async (req, res) => {
  const base = `/realms/${REALM}/protocol/openid-connect`;
  if (req.method === 'GET' && req.url === '/') return send(res, 200, { ok: true });
  if (req.method === 'GET' && req.url === `${base}/certs`) {
    return send(res, 200, { keys: [{ kid, kty: 'RSA', alg: 'RS256', use: 'sig', ...publicKey.export({ format: 'jwk' }) }] });
  }
  if (req.method === 'POST' && req.url === `${base}/token`) {
    const [status, body] = token(new URLSearchParams(await readBody(req)));
    return send(res, status, body);
  }
  send(res, 404, { error: 'not_found' });
}).listen(PORT, '127.0.0.1', () => console.log(`Sign-in stand-in on http://localhost:${PORT}`));
