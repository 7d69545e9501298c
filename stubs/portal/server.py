# Stand-in for the portal's web server: portal.example, news.portal.example, app.portal.example
# and feed.example all reach it through stubs/hosts. Used by the tests and the README's start.
# Usage: python3 stubs/portal/server.py [port]   (binds 127.0.0.1, default port 80; TLS on 443 with
# the certificate that stubs/standins makes in stubs/portal/tls, login and registration only there)
# Routing is by path only; all state (devices, users, comments, overrides) lives in memory.
import json, os, ssl, sys, threading, time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit
from xml.sax.saxutils import escape

HERE = os.path.dirname(os.path.abspath(__file__))
WWW = os.path.join(HERE, 'www')
with open(os.path.join(HERE, 'news.tsv'), encoding='utf-8') as f:
    HEAD, *ROWS = [line.rstrip('\n').split('\t') for line in f if line.strip()]
NEWS = [dict(zip(HEAD, row)) for row in ROWS]
LOCK = threading.Lock()
devices = {}    # deviceCode -> online ("0"/"1")
users = {}      # uid -> (username, password as sent, i.e. already encrypted)
overrides = {}  # "path?query" -> (body bytes, content type)
comments = {'101': [{'username': '读者甲', 'ctime': '2026-12-01 09:30', 'message': '写得很好'}]}
TYPES = {'.png': 'image/png', '.html': 'text/html; charset=utf-8', '.xml': 'text/xml'}


def xml_list(items, fields, enc):
    body = ''.join('<metadata>' + ''.join(f'<{k}>{escape(it[k])}</{k}>' for k in fields) + '</metadata>'
                   for it in items)
    return f'<?xml version="1.0" encoding="{enc}"?><root>{body}</root>'.encode(enc, 'xmlcharrefreplace')


class Handler(BaseHTTPRequestHandler):
    def log_message(self, *args):
        pass

    def send(self, body, ctype, code=200):
        body = body.encode('utf-8') if isinstance(body, str) else body
        self.send_response(code)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def text(self, s):
        self.send(s, 'text/plain; charset=utf-8')

    def json(self, obj):
        self.send(json.dumps(obj, ensure_ascii=False, separators=(',', ':')), 'application/json; charset=utf-8')

    def parse(self):
        u = urlsplit(self.path)
        self.key = u.path + ('?' + u.query if u.query else '')
        return u.path, {k: v[0] for k, v in parse_qs(u.query, keep_blank_values=True).items()}

    def overridden(self):  # an empty stored answer makes the path fail
        body, ctype = overrides[self.key]
        self.send(body, ctype, 200 if body else 500)

    def do_GET(self):
        path, q = self.parse()
        with LOCK:
            if self.key in overrides:
                return self.overridden()
            if path == '/plus/list.php':
                time.sleep(0.2)  # the portal's network delay: NewsActivity shows a tab's cache before its list
                rows = [n for n in NEWS if n['tid'] == q.get('tid')]
                return self.send(xml_list(rows, HEAD[1:], 'utf-8'), 'text/xml; charset=utf-8')
            if path == '/plus/version.php':
                with open(os.path.join(HERE, 'version.json'), 'rb') as f:
                    return self.send(f.read(), 'application/json; charset=utf-8')
            if path == '/plus/push_regist_2.php':
                dev = q.get('deviceCode')
                if not dev:
                    return self.json({'recode': '100001', 'msg': '缺少设备号'})
                devices.setdefault(dev, '1')
                if q.get('online') in ('0', '1'):
                    devices[dev] = q['online']
                return self.json({'recode': '000000', 'msg': 'ok', 'online': devices[dev]})
            if path == '/plus/feedback.php':
                rows = comments.get(q.get('aid'), [])
                return self.send(xml_list(rows, ('username', 'ctime', 'message'), 'gbk'), 'text/xml')
        file = os.path.normpath(os.path.join(WWW, unquote(path).lstrip('/')))
        if not file.startswith(WWW + os.sep) or not os.path.isfile(file):
            return self.send('not found', 'text/plain; charset=utf-8', 404)
        with open(file, 'rb') as f:
            body = f.read()
        ext = os.path.splitext(file)[1]
        if ext == '.xml':
            body = body.decode('utf-8').encode('gbk', 'xmlcharrefreplace')
        self.send(body, TYPES.get(ext, 'application/octet-stream'))

    def do_POST(self):
        path, _ = self.parse()
        raw = self.rfile.read(int(self.headers.get('Content-Length') or 0)).decode('utf-8', 'replace')
        f = {k: v[0] for k, v in parse_qs(raw, keep_blank_values=True).items()}
        name, pw = f.get('username', ''), f.get('password', '')
        secure = isinstance(self.request, ssl.SSLSocket)
        with LOCK:
            if self.key in overrides:
                return self.overridden()
            if path == '/plus/login.php' and secure:
                uid = next((u for u, (n, p) in users.items() if (n, p) == (name, pw)), None)
                return self.text(f'0|{uid}' if uid else '1|用户名或密码错误')
            if path == '/plus/register.php' and secure:
                if not (name and pw and f.get('email')):
                    return self.text('1|信息不完整')
                if any(n == name for n, _ in users.values()):
                    return self.text('1|用户名已存在')
                uid = str(1001 + len(users))
                users[uid] = (name, pw)
                return self.text(f'0|{uid}')
            if path == '/plus/comment.php':
                if f.get('do') != 'add' or not f.get('msg') or not f.get('aid'):
                    return self.text('1|评论失败')
                who = '匿名用户' if f.get('anonymity') == '1' else users.get(f.get('uid'), ('游客',))[0]
                comments.setdefault(f['aid'], []).append(
                    {'username': who, 'ctime': time.strftime('%Y-%m-%d %H:%M'), 'message': f['msg']})
                return self.text('0|发表成功')
        self.send('not found', 'text/plain; charset=utf-8', 404)

    def do_PUT(self):
        self.parse()
        body = self.rfile.read(int(self.headers.get('Content-Length') or 0))
        with LOCK:
            overrides[self.key] = (body, self.headers.get('Content-Type', 'application/octet-stream'))
        self.text('ok')

    def do_DELETE(self):
        self.parse()
        with LOCK:
            overrides.pop(self.key, None)
        self.text('ok')


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 80
    tls = ThreadingHTTPServer(('127.0.0.1', 443), Handler)
    ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    ctx.load_cert_chain(os.path.join(HERE, 'tls', 'cert.pem'), os.path.join(HERE, 'tls', 'key.pem'))
    tls.socket = ctx.wrap_socket(tls.socket, server_side=True)
    threading.Thread(target=tls.serve_forever, daemon=True).start()
    ThreadingHTTPServer(('127.0.0.1', port), Handler).serve_forever()
