/*
 * Routes the phone's HTTP requests by method and path: a GET for the root or /login returns the
 * sign-in page with the session token written into its script, and a POST to /submit turns the
 * form body into a QrSubmission. The token check is the gate between them, because the phone can
 * only learn the token by first loading the page. Submissions are handed to the submitAction
 * callback, and its QrValidation result is turned into a small JSON reply that the page's script
 * reads. Every /submit reply uses status 200, so the page decides success only from the ok flag.
 */
package app.pairing

import app.paging.PairingSession
import fi.iki.elonen.NanoHTTPD

/**
 * Small HTTP server on the local network that the phone opens from the TV's QR
 * code. It serves a self-contained mobile sign-in page and accepts the POSTed
 * form. A submission must carry the per-session secret [token].
 */
class PairingHandler(
    hostname: String,
    port: Int,
    private val token: String,
    private val pairingSession: PairingSession,
    private val submitAction: (QrSubmission) -> QrValidation,
) : NanoHTTPD(hostname, port) {

    /**
     * NanoHTTPD calls this once per request. Any other method or path gets a plain-text 404,
     * including a GET on /submit or a POST on /login.
     */
    override fun serve(session: IHTTPSession): Response {
        return when {
            session.method == Method.GET && (session.uri == "/login" || session.uri == "/") -> {
                // This runs on every page load, before the response is built. A reload, including
                // the page's Cancel button, which calls location.reload(), reports the page as
                // served again.
                pairingSession.onPageServed()
                htmlPage(token)
            }
            // Only POST is accepted here, because the form body is read from the request body.
            session.method == Method.POST && session.uri == "/submit" -> handleSubmit(session)
            else -> newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found")
        }
    }

    /**
     * Every __TOKEN__ occurrence is replaced. In the page it sits at the start of the body string
     * the script posts, so the phone sends back exactly the token it was given.
     */
    private fun htmlPage(token: String): Response =
        newFixedLengthResponse(
            Response.Status.OK,
            "text/html; charset=utf-8",
            PAGE_HTML.replace("__TOKEN__", token),
        )

    /**
     * The steps run in order: parse the body, compare tokens, build the submission, call
     * submitAction, then encode the outcome as JSON.
     */
    private fun handleSubmit(session: IHTTPSession): Response {
        // NanoHTTPD fills parameters from a urlencoded POST body only after parseBody runs. A
        // parse failure is swallowed, so a request whose token never got parsed falls into the
        // mismatch branch below.
        runCatching { session.parseBody(HashMap()) }
        // A missing token gives null, which never equals the token, so it is rejected like a stale
        // one. One example is a page opened under an earlier session that posts its old token. No
        // submission is built in either case.
        if (session.firstParam("token") != token) {
            return newFixedLengthResponse(
                Response.Status.OK, "application/json; charset=utf-8",
                """{"ok":false,"error":"This pairing code has expired. Refresh the QR code on your TV."}""",
            )
        }
        // Any kind other than "m3u", including a missing one, becomes "xtream". Absent fields
        // become empty strings, and every field except the password is trimmed. The M3U tab sends
        // its URL under "server" and sends no username or password, so those arrive as "".
        val submission = QrSubmission(
            kind = when (session.firstParam("kind")) { "m3u" -> "m3u"; else -> "xtream" },
            name = (session.firstParam("name") ?: "").trim(),
            server = (session.firstParam("server") ?: "").trim(),
            username = (session.firstParam("username") ?: "").trim(),
            password = session.firstParam("password") ?: "",
            epgUrl = (session.firstParam("epg") ?: "").trim(),
        )
        // submitAction runs on the request thread, so the phone's fetch waits until it returns.
        val result = submitAction(submission)
        return if (result.ok) {
            newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", """{"ok":true}""")
        } else {
            // The text is escaped to fit inside a JSON string. Backslashes are doubled first, so
            // the backslashes added for quotes are not doubled again. For example, Bad "url"\n
            // becomes Bad \"url\" followed by a space. A null error falls back to "Login failed".
            val err = result.error?.replace("\\", "\\\\")?.replace("\"", "\\\"")?.replace("\n", " ")
                ?: "Login failed"
            newFixedLengthResponse(
                Response.Status.OK, "application/json; charset=utf-8",
                """{"ok":false,"error":"$err"}""",
            )
        }
    }

    /**
     * Takes the first value when a key is repeated and returns null when the key is absent.
     */
    private fun IHTTPSession.firstParam(key: String): String? = parameters[key]?.firstOrNull()

    /**
     * In the page's script, required fields are checked before anything is sent: server and
     * username on the Xtream tab, the M3U URL on the other. Each value is passed through
     * encodeURIComponent, and the reply's error text is shown through textContent. If the fetch
     * fails, the script shows a same-Wi-Fi hint instead.
     */
    companion object {
        // Self-contained mobile sign-in page. The token placeholder is
        // substituted per session.
        private val PAGE_HTML = """
<!doctype html>
<html lang="en"><head>
<meta charset="utf-8">
<meta name="viewport" content="width=device-width, initial-scale=1, maximum-scale=1">
<title>Nexvio — Sign in</title>
<style>
  *{box-sizing:border-box;margin:0;padding:0;-webkit-tap-highlight-color:transparent}
  body{background:#0A0B0F;color:#F4F5F7;font-family:-apple-system,Segoe UI,Roboto,sans-serif;padding:22px 18px 40px;line-height:1.5}
  .wrap{max-width:460px;margin:0 auto}
  .logo{display:flex;align-items:center;gap:10px;justify-content:center;margin:8px 0 22px}
  .logo .b{width:34px;height:34px;border-radius:9px;background:#F5A524;display:flex;align-items:center;justify-content:center;color:#1A1206;font-weight:800;font-size:18px}
  .logo b{font-size:22px;font-weight:800}.logo b span{color:#F5A524}
  h1{font-size:22px;font-weight:700;text-align:center;margin-bottom:6px}
  .sub{text-align:center;color:#AEB3BE;font-size:14px;margin-bottom:22px}
  .tabs{display:flex;background:#15171E;border:1px solid #23262E;border-radius:14px;padding:5px;margin-bottom:18px}
  .tab{flex:1;text-align:center;padding:11px;border-radius:10px;font-weight:600;font-size:15px;color:#AEB3BE}
  .tab.on{background:#F5A524;color:#1A1206}
  label{display:block;font-size:13px;color:#AEB3BE;margin:14px 0 6px;font-weight:600}
  input{width:100%;background:#15171E;border:1px solid #262A33;border-radius:12px;padding:14px 15px;color:#fff;font-size:16px}
  input:focus{outline:none;border-color:#F5A524}
  .pw{position:relative}.pw button{position:absolute;right:8px;top:8px;background:#23262E;border:0;color:#AEB3BE;border-radius:8px;padding:8px 12px;font-size:13px;font-weight:600}
  .opt{color:#71757F;font-weight:500}
  .btn{width:100%;background:#F5A524;color:#1A1206;border:0;border-radius:13px;padding:16px;font-size:17px;font-weight:800;margin-top:22px}
  .btn:disabled{opacity:.6}
  .ghost{width:100%;background:transparent;color:#AEB3BE;border:0;padding:14px;font-size:15px;margin-top:6px}
  .msg{margin-top:16px;padding:14px;border-radius:12px;font-size:15px;display:none}
  .msg.err{display:block;background:rgba(255,77,77,.12);border:1px solid rgba(255,77,77,.4);color:#FFC9C9}
  .msg.ok{display:block;background:rgba(61,220,132,.12);border:1px solid rgba(61,220,132,.4);color:#B8F5D2;text-align:center}
  .note{margin-top:26px;font-size:12px;color:#71757F;text-align:center;line-height:1.6}
  .hide{display:none}
</style></head>
<body><div class="wrap">
  <div class="logo"><div class="b">&#9654;</div><b>Nex<span>vio</span></b></div>
  <h1>Sign in to your TV</h1>
  <div class="sub">Enter your playlist details — they go straight to your TV.</div>

  <div class="tabs"><div class="tab on" id="tab-x" onclick="pick('xtream')">Xtream Codes</div><div class="tab" id="tab-m" onclick="pick('m3u')">M3U URL</div></div>

  <form id="f" onsubmit="return submitForm(event)">
    <label>Playlist name <span class="opt">(optional)</span></label>
    <input name="name" placeholder="My IPTV" autocomplete="off">

    <div id="x-fields">
      <label>Server URL</label>
      <input name="server" placeholder="http://server.com:8080" autocomplete="off" autocapitalize="off">
      <label>Username</label>
      <input name="username" autocomplete="off" autocapitalize="off">
      <label>Password</label>
      <div class="pw"><input name="password" type="password" id="pw" autocomplete="off"><button type="button" onclick="tgl()">Show</button></div>
    </div>

    <div id="m-fields" class="hide">
      <label>M3U URL</label>
      <input name="murl" placeholder="http://server.com/get.php?..." autocomplete="off" autocapitalize="off">
      <label>EPG URL <span class="opt">(optional)</span></label>
      <input name="epg" placeholder="http://server.com/xmltv.php?..." autocomplete="off" autocapitalize="off">
    </div>

    <button class="btn" id="go" type="submit">Send to TV</button>
    <button class="ghost" type="button" onclick="location.reload()">Cancel</button>
  </form>

  <div class="msg" id="msg"></div>
  <div class="note">Your login details are sent directly to your TV on your local network. They are not sent to Nexvio servers.</div>
</div>
<script>
  var kind='xtream';
  function pick(k){kind=k;
    document.getElementById('tab-x').className='tab'+(k==='xtream'?' on':'');
    document.getElementById('tab-m').className='tab'+(k==='m3u'?' on':'');
    document.getElementById('x-fields').className=(k==='xtream'?'':'hide');
    document.getElementById('m-fields').className=(k==='m3u'?'':'hide');
  }
  function tgl(){var p=document.getElementById('pw');p.type=p.type==='password'?'text':'password';
    event.target.textContent=p.type==='password'?'Show':'Hide';}
  function val(n){var e=document.querySelector('[name="'+n+'"]');return e?e.value.trim():'';}
  function submitForm(e){e.preventDefault();
    var msg=document.getElementById('msg'),go=document.getElementById('go');
    msg.className='msg';
    var body='token=__TOKEN__&kind='+kind+'&name='+enc(val('name'));
    if(kind==='xtream'){
      if(!val('server')||!val('username')){return err('Enter your server URL and username.')}
      body+='&server='+enc(val('server'))+'&username='+enc(val('username'))+'&password='+enc(val('password'));
    } else {
      if(!val('murl')){return err('Enter your M3U URL.')}
      body+='&server='+enc(val('murl'))+'&epg='+enc(val('epg'));
    }
    go.disabled=true;go.textContent='Sending to TV…';
    fetch('/submit',{method:'POST',headers:{'Content-Type':'application/x-www-form-urlencoded'},body:body})
      .then(function(r){return r.json()})
      .then(function(d){go.disabled=false;go.textContent='Send to TV';
        if(d.ok){document.getElementById('f').style.display='none';msg.className='msg ok';
          msg.textContent='Login details sent to TV successfully. You can return to your TV now.';}
        else{err(d.error||'Login failed. Check your details and try again.')}})
      .catch(function(){go.disabled=false;go.textContent='Send to TV';err('Could not reach the TV. Make sure you are on the same Wi-Fi.')});
    return false;
  }
  function err(t){var m=document.getElementById('msg');m.className='msg err';m.textContent=t;return false;}
  function enc(s){return encodeURIComponent(s)}
</script>
</body></html>
        """.trimIndent()
    }
}
