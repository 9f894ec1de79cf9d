package servidor;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the taxi central's backend, which is not available here. A small working
 * replacement: the JDK's HttpServer serves, under /api/, every endpoint the app calls, from data
 * loaded from a JSON file given at start (drivers with balance, configuration and statement; rides
 * with their offer, details, stops and status; conversations; the central's contact data), and
 * records what the app sends. Start: java servidor.ServidorStub dados.json [porta]
 */
public class ServidorStub {
    private static final Gson gson = new Gson();

    private final JsonObject dados;
    private final HttpServer http;
    private final Map<String, List<JsonObject>> recebidos = new LinkedHashMap<>();

    public ServidorStub(JsonObject dados, int porta) throws IOException {
        this.dados = dados;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
        http.createContext("/api/", this::atender);
    }

    public static void main(String[] args) throws IOException {
        JsonObject dados = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8)).getAsJsonObject();
        ServidorStub servidor = new ServidorStub(dados, args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        servidor.iniciar();
        System.out.println("Servidor stub em " + servidor.getUrl());
    }

    public void iniciar() {
        http.start();
    }

    public void parar() {
        http.stop(0);
    }

    /**
     * A base da API, para a preferência pref_url_api do app.
     */
    public String getUrl() {
        return "http://localhost:" + http.getAddress().getPort() + "/api/";
    }

    public JsonObject getDados() {
        return dados;
    }

    /**
     * As requisições recebidas num endpoint (como "solicitacao/aceitar"), em ordem.
     */
    public synchronized List<JsonObject> getRecebidos(String endpoint) {
        return new ArrayList<>(recebidos.getOrDefault(endpoint, new ArrayList<>()));
    }

    private void atender(HttpExchange troca) throws IOException {
        String caminho = troca.getRequestURI().getPath().substring("/api/".length());
        try {
            if ("GET".equals(troca.getRequestMethod())) {
                responder(troca, "text/html; charset=utf-8", pagina(caminho, troca.getRequestURI().getRawQuery()));
                return;
            }
            String corpo = new String(troca.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject req = corpo.isEmpty() ? new JsonObject() : JsonParser.parseString(corpo).getAsJsonObject();
            JsonObject resposta;
            synchronized (this) {
                recebidos.computeIfAbsent(caminho, k -> new ArrayList<>()).add(req);
                resposta = tratar(caminho, req);
            }
            if (resposta == null) {
                troca.sendResponseHeaders(404, -1);
                troca.close();
                return;
            }
            responder(troca, "application/json; charset=utf-8", gson.toJson(resposta));
        } catch (RuntimeException e) {
            troca.sendResponseHeaders(500, -1);
            troca.close();
        }
    }

    private static void responder(HttpExchange troca, String tipo, String texto) throws IOException {
        byte[] bytes = texto.getBytes(StandardCharsets.UTF_8);
        troca.getResponseHeaders().set("Content-Type", tipo);
        troca.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = troca.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject tratar(String caminho, JsonObject req) {
        switch (caminho) {
            case "taxista/extrato":
            case "taxista/extratoPaginado":
                return extrato(req);
            case "solicitacao/aceitar":
                return aceitar(req);
            case "solicitacao/disponiveis":
                return disponiveis(req);
            case "solicitacao/detalhes": {
                JsonObject corrida = corrida(texto(req, "solicitacao_id"));
                return corrida == null ? erro("solicitacao", "Corrida não encontrada.") : sucesso(detalhes(corrida));
            }
            case "solicitacao/status":
                return status(req);
            case "taxista/posicao":
                return posicao(req);
            case "taxista/configuracao": {
                JsonObject taxista = taxista(texto(req, "taxista_id"));
                return taxista == null ? erro("taxista", "Motorista não encontrado.") : sucesso(taxista.get("configuracao"));
            }
            case "mensageria/mensagens":
                return mensagens(req);
            case "solicitacao/avistar":
            case "taxista/ping":
            case "taxista/status":
                return sucesso(null);
            case "solicitacao/log": {
                JsonObject corrida = corrida(texto(req, "solicitacao_id"));
                if (corrida == null) return erro("solicitacao", "Corrida não encontrada.");
                corrida.addProperty("trajeto_gpx", texto(req, "trajeto_gpx"));
                corrida.addProperty("log", texto(req, "logCorrida"));
                return sucesso(null);
            }
            default:
                return null;
        }
    }

    /**
     * Os lançamentos do motorista no período ("S" esta semana, "M" este mês, nenhum: todos),
     * ou a fatia de qtd a partir de posicao_partida.
     */
    private JsonObject extrato(JsonObject req) {
        JsonObject taxista = taxista(texto(req, "taxista_id"));
        if (taxista == null) return erro("taxista", "Motorista não encontrado.");
        LocalDate hoje = LocalDate.now();
        String periodo = texto(req, "periodo");
        LocalDate inicio = "S".equals(periodo) ? hoje.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
                : "M".equals(periodo) ? hoje.withDayOfMonth(1) : LocalDate.MIN;
        JsonArray itens = new JsonArray();
        for (JsonElement e : lista(taxista, "extrato")) {
            LocalDate data = LocalDate.parse(e.getAsJsonObject().get("data").getAsString());
            if (!data.isBefore(inicio) && !data.isAfter(hoje)) itens.add(e);
        }
        if (req.has("posicao_partida")) {
            int de = Math.min(req.get("posicao_partida").getAsInt(), itens.size());
            int ate = req.has("qtd") ? Math.min(de + req.get("qtd").getAsInt(), itens.size()) : itens.size();
            JsonArray fatia = new JsonArray();
            for (int i = de; i < ate; i++) fatia.add(itens.get(i));
            itens = fatia;
        }
        JsonObject resp = new JsonObject();
        resp.add("extrato", itens);
        return sucesso(resp);
    }

    /**
     * O primeiro motorista a aceitar uma corrida aberta vence; com espera, a primeira tentativa
     * recebe ESPERA e o reenvio (estadoAceite 1) decide.
     */
    private JsonObject aceitar(JsonObject req) {
        String minima = dados.has("versao_minima") ? dados.get("versao_minima").getAsString() : "0";
        if (compararVersao(texto(req, "versao"), minima) < 0) {
            return erro("versao", "Versão " + texto(req, "versao") + " desatualizada: atualize o aplicativo.");
        }
        JsonObject corrida = corrida(texto(req, "id"));
        if (corrida == null) return erro("solicitacao", "Corrida não encontrada.");
        JsonObject resp = new JsonObject();
        int espera = corrida.has("tempo_espera") ? corrida.get("tempo_espera").getAsInt() : 0;
        if (!"P".equals(corrida.get("status").getAsString())) {
            resp.addProperty("statusAceite", "DERROTA");
            resp.addProperty("message", "A corrida já foi aceita por outro motorista.");
        } else if (espera > 0 && (!req.has("estadoAceite") || req.get("estadoAceite").getAsInt() == 0)) {
            resp.addProperty("statusAceite", "ESPERA");
            resp.addProperty("tempo_espera", espera);
        } else {
            corrida.addProperty("status", "A");
            corrida.addProperty("taxista_id", texto(req, "taxista_id"));
            resp.addProperty("statusAceite", "VITORIA");
            resp.add("dados_solicitacao", detalhes(corrida));
        }
        return sucesso(resp);
    }

    private JsonObject disponiveis(JsonObject req) {
        String taxistaId = texto(req, "taxista_id");
        JsonArray abertas = new JsonArray();
        for (JsonElement e : lista(dados, "corridas")) {
            JsonObject corrida = e.getAsJsonObject();
            boolean oferecida = !corrida.has("taxistas") || corrida.getAsJsonArray("taxistas").contains(gson.toJsonTree(taxistaId));
            if ("P".equals(corrida.get("status").getAsString()) && oferecida) {
                JsonObject oferta = corrida.getAsJsonObject("oferta").deepCopy();
                oferta.addProperty("id", corrida.get("id").getAsString());
                abertas.add(oferta);
            }
        }
        JsonObject resp = new JsonObject();
        resp.add("disponiveis", abertas);
        return sucesso(resp);
    }

    private JsonObject status(JsonObject req) {
        JsonArray solicitacoes = new JsonArray();
        for (String campo : new String[]{"solicitacao_id", "solicitacao_espera_id"}) {
            JsonObject corrida = corrida(texto(req, campo));
            if (corrida == null) continue;
            JsonObject s = new JsonObject();
            s.addProperty("solicitacao_id", corrida.get("id").getAsString());
            s.addProperty("statusSolicitacao_status", corrida.get("status").getAsString());
            s.addProperty("checksum", checksum(corrida));
            s.add("responsavel_cancelamento", corrida.get("responsavel_cancelamento"));
            solicitacoes.add(s);
        }
        JsonObject resp = new JsonObject();
        resp.add("solicitacoes", solicitacoes);
        return sucesso(resp);
    }

    private JsonObject posicao(JsonObject req) {
        JsonObject taxista = taxista(texto(req, "taxista_id"));
        if (taxista == null) return erro("taxista", "Motorista não encontrado.");
        JsonObject resp = new JsonObject();
        resp.add("saldo", taxista.get("saldo"));
        resp.add("ponto_apoio", taxista.get("ponto_apoio"));
        resp.add("posicao_fila_pa", taxista.get("posicao_fila_pa"));
        return sucesso(resp);
    }

    private JsonObject mensagens(JsonObject req) {
        int ultima = req.has("ultima") ? Integer.parseInt(texto(req, "ultima")) : 0;
        for (JsonElement e : lista(dados, "conversas")) {
            JsonObject conversa = e.getAsJsonObject();
            if (conversa.get("id").getAsString().equals(texto(req, "conversa_id"))) {
                JsonArray novas = new JsonArray();
                for (JsonElement m : lista(conversa, "mensagens")) {
                    if (Integer.parseInt(m.getAsJsonObject().get("sq").getAsString()) > ultima) novas.add(m);
                }
                return sucesso(novas);
            }
        }
        return erro("conversa", "Conversa não encontrada.");
    }

    private String pagina(String caminho, String query) {
        if ("solicitacao/fichaTecnica".equals(caminho)) {
            String id = query == null ? "" : URLDecoder.decode(query.replaceFirst("^solicitacao_id=", ""), StandardCharsets.UTF_8);
            JsonObject corrida = corrida(id);
            if (corrida == null) return html("Ficha técnica", "<p>Corrida não encontrada.</p>");
            JsonObject d = detalhes(corrida);
            StringBuilder corpo = new StringBuilder("<h2>Corrida #" + id + "</h2><p>Partida: " + texto(d, "endereco_partida") + "</p>");
            for (JsonElement p : lista(d, "solicitacao_paradas")) {
                corpo.append("<p>Parada: ").append(texto(p.getAsJsonObject(), "endereco")).append("</p>");
            }
            corpo.append("<p>Destino: ").append(texto(d, "endereco_desejado")).append("</p><p>Status: ").append(texto(d.getAsJsonObject("statusSolicitacao"), "status")).append("</p>");
            return html("Ficha técnica", corpo.toString());
        }
        JsonObject central = dados.getAsJsonObject("central");
        return html("Fale conosco", "<h2>" + texto(central, "nome") + "</h2><p>Telefone: " + texto(central, "telefone")
                + "</p><p>Endereço: " + texto(central, "endereco") + "</p>");
    }

    private static String html(String titulo, String corpo) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + titulo + "</title></head><body>" + corpo + "</body></html>";
    }

    /**
     * Os dados da corrida como o app os lê, com o status atual e o checksum deles.
     */
    private JsonObject detalhes(JsonObject corrida) {
        JsonObject d = corrida.getAsJsonObject("detalhes").deepCopy();
        d.addProperty("id", corrida.get("id").getAsString());
        JsonObject status = new JsonObject();
        status.addProperty("status", corrida.get("status").getAsString());
        d.add("statusSolicitacao", status);
        d.addProperty("checksum", checksum(corrida));
        return d;
    }

    private static String checksum(JsonObject corrida) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(gson.toJson(corrida.get("detalhes")).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject taxista(String id) {
        return porId(lista(dados, "taxistas"), id);
    }

    private JsonObject corrida(String id) {
        return porId(lista(dados, "corridas"), id);
    }

    private static JsonObject porId(JsonArray itens, String id) {
        for (JsonElement e : itens) {
            if (id != null && id.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonArray lista(JsonObject obj, String campo) {
        return obj != null && obj.has(campo) && obj.get(campo).isJsonArray() ? obj.getAsJsonArray(campo) : new JsonArray();
    }

    private static String texto(JsonObject obj, String campo) {
        return obj == null || !obj.has(campo) || obj.get(campo).isJsonNull() ? null : obj.get(campo).getAsString();
    }

    private static int compararVersao(String a, String b) {
        String[] pa = (a == null ? "0" : a).split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? Integer.parseInt(pa[i].replaceAll("\\D", "0")) : 0;
            int y = i < pb.length ? Integer.parseInt(pb[i].replaceAll("\\D", "0")) : 0;
            if (x != y) return Integer.compare(x, y);
        }
        return 0;
    }

    private static JsonObject sucesso(JsonElement response) {
        JsonObject r = new JsonObject();
        r.addProperty("success", true);
        if (response != null) r.add("response", response);
        return r;
    }

    private static JsonObject erro(String campo, String texto) {
        JsonObject r = new JsonObject();
        r.addProperty("success", false);
        JsonObject erros = new JsonObject();
        erros.addProperty(campo, texto);
        r.add("errors", erros);
        return r;
    }
}
