// Stand-in for the school's server: request/response plumbing (parameters, multipart parsing, JSON output).
package schoolserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Http {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private Http() {
    }

    /** A JSON object built from key/value pairs, keeping their order. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** An error answered with the given status and {"status": false, "message": ...}. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static ApiError error(int status, String message) {
        return new ApiError(status, message);
    }

    /** One uploaded file of a multipart body. */
    static final class Upload {
        final String fileName, contentType;
        final byte[] data;

        Upload(String fileName, String contentType, byte[] data) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    static final class Req {
        String method, path, base;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final Map<String, String> pathVars = new LinkedHashMap<>();
        final List<Upload> uploads = new ArrayList<>();
        String authorization;
        Store.Session session;

        static Req read(HttpExchange ex) throws IOException {
            Req r = new Req();
            r.method = ex.getRequestMethod().toUpperCase();
            r.path = ex.getRequestURI().getPath();
            r.base = "http://" + ex.getRequestHeaders().getFirst("Host");
            r.authorization = ex.getRequestHeaders().getFirst("Authorization");
            r.addForm(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            String lower = type == null ? "" : type.toLowerCase();
            if (body.length == 0) return r;
            if (lower.startsWith("multipart/")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
                if (m.find()) r.addMultipart(body, m.group(1));
            } else if (lower.contains("json")) {
                JsonElement json = GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonElement.class);
                if (json != null && json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : ((JsonObject) json).entrySet()) {
                        if (e.getValue().isJsonPrimitive()) r.add(e.getKey(), e.getValue().getAsString());
                    }
                }
            } else {
                r.addForm(new String(body, StandardCharsets.UTF_8));
            }
            return r;
        }

        void add(String name, String value) {
            List<String> values = params.get(name);
            if (values == null) params.put(name, values = new ArrayList<>());
            values.add(value);
        }

        private void addForm(String raw) throws UnsupportedEncodingException {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                add(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }

        /** multipart/form-data: parts with a filename are uploads, the others plain fields. */
        private void addMultipart(byte[] body, String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') start += 2;
                int next = indexOf(body, delim, start);
                if (next < 0) break;
                int end = next >= 2 && body[next - 2] == '\r' && body[next - 1] == '\n' ? next - 2 : next;
                int headerEnd = indexOf(body, blank, start);
                if (headerEnd >= 0 && headerEnd <= end) {
                    String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                    byte[] content = Arrays.copyOfRange(body, headerEnd + 4, end);
                    String name = headerParam(headers, "name");
                    String fileName = headerParam(headers, "filename");
                    Matcher ct = Pattern.compile("(?im)^content-type:\\s*([^\\r\\n;]+)").matcher(headers);
                    if (fileName != null) {
                        // OkHttp sends an empty "file[]" part when nothing is attached: not a file.
                        if (!fileName.isEmpty() || content.length > 0) {
                            uploads.add(new Upload(fileName.isEmpty() ? "file" : fileName,
                                    ct.find() ? ct.group(1).trim() : null, content));
                        }
                    } else if (name != null) {
                        add(name, new String(content, StandardCharsets.UTF_8));
                    }
                }
                pos = next;
            }
        }

        private static String headerParam(String headers, String key) {
            Matcher m = Pattern.compile("(?i)[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        /** The parameter's first value, trimmed; null when absent. */
        String p(String name) {
            List<String> values = params.get(name);
            return values == null || values.isEmpty() ? null : values.get(0).trim();
        }

        /** A required parameter: 422 when missing or empty. */
        String need(String name) {
            String v = p(name);
            if (v == null || v.isEmpty()) throw error(422, "The " + name + " field is required.");
            return v;
        }

        String path(String name) {
            return pathVars.get(name);
        }
    }

    static final class Resp {
        final int status;
        final String type;
        final byte[] body;

        Resp(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Resp json(int status, Object value) {
            return new Resp(status, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }

        static Resp ok(Object value) {
            return json(200, value);
        }

        /** {"status": true, "message": ..., plus extra pairs}. */
        static Resp done(String message, Object... extra) {
            Map<String, Object> m = obj("status", true, "message", message);
            m.putAll(obj(extra));
            return ok(m);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
