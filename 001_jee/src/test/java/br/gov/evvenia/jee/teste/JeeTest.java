/*
 * Deploys a test web archive to the container through Arquillian and checks the library compiled
 * into target/classes from inside that deployment. It covers property injection, message
 * translation, the logging interceptor, persistence and criteria filters, the REST facade with CAS
 * proxy tickets, the CAS principal wrapper, exception-to-JSON mapping, CORS and the session
 * principal. Injected beans run in the server. HTTP checks go through a JAX-RS client against the
 * deployed URL read from api.url, so both paths reach the same application. The private helpers at
 * the end wrap client requests, EJB failures and asynchronous callbacks, so that each test can
 * assert on a single value.
 */
package br.gov.evvenia.jee.teste;

import static br.gov.evvenia.jee.enumeration.ComparisonOperatorsEnum.EQ;
import static br.gov.evvenia.jee.enumeration.ComparisonOperatorsEnum.LIKE_ANY;
import static br.gov.evvenia.jee.enumeration.ComparisonOperatorsEnum.LIKE_END;
import static br.gov.evvenia.jee.enumeration.ComparisonOperatorsEnum.LIKE_START;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.gov.evvenia.jee.cdi.CDIUtil;
import br.gov.evvenia.jee.cdi.annotation.ApplicationProperty;
import br.gov.evvenia.jee.exception.MensagemErro;
import br.gov.evvenia.jee.exception.NegocioException;
import br.gov.evvenia.jee.exception.NegocioExceptionI18N;
import br.gov.evvenia.jee.interceptor.LoggerInterceptor;
import br.gov.evvenia.jee.vo.EndPointVO;
import br.gov.evvenia.jee.vo.UsuarioVO;
import br.gov.evvenia.jee.web.CASPrincipalImpl;
import br.gov.evvenia.jee.web.service.builder.UsuarioVOBuilder;

import java.io.File;
import java.io.Serializable;
import java.security.Principal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.ejb.EJBException;
import javax.enterprise.inject.Instance;
import javax.inject.Inject;
import javax.transaction.UserTransaction;
import javax.validation.ConstraintViolationException;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.InvocationCallback;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.NewCookie;
import javax.ws.rs.core.Response;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.jasig.cas.client.authentication.AttributePrincipalImpl;
import org.jboss.arquillian.container.test.api.Deployment;
import org.jboss.arquillian.junit.Arquillian;
import org.jboss.shrinkwrap.api.ShrinkWrap;
import org.jboss.shrinkwrap.api.asset.EmptyAsset;
import org.jboss.shrinkwrap.api.asset.StringAsset;
import org.jboss.shrinkwrap.api.importer.ExplodedImporter;
import org.jboss.shrinkwrap.api.spec.JavaArchive;
import org.jboss.shrinkwrap.api.spec.WebArchive;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Os jobs do 001_jee numa aplicação de teste implantada no WildFly, com a biblioteca no WEB-INF/lib. */
@RunWith(Arquillian.class)
public class JeeTest {

    /**
     * Root-cause message expected when obter or excluir finds no entity, including when the id is
     * null.
     */
    private static final String NAO_ENCONTRADO = "Erro ao realizar operação. Registro não encontrado.";

    /**
     * The library is imported as an exploded jar from target/classes and its dependencies come
     * from target/bibliotecas, so the test runs against the freshly compiled classes.
     * persistence.xml is placed under META-INF, where JPA looks for the persistence unit. The
     * empty beans.xml turns on CDI discovery for the archive. The manifest line gives the
     * deployment the org.picketbox module, whose SecurityContextAssociation RecursoTeste reads.
     */
    @Deployment
    public static WebArchive aplicacao() {
        return ShrinkWrap.create(WebArchive.class, "jee.war")
                .addPackage(JeeTest.class.getPackage())
                .addAsLibrary(ShrinkWrap.create(ExplodedImporter.class, "jee.jar")
                        .importDirectory("target/classes").as(JavaArchive.class))
                .addAsLibraries(new File("target/bibliotecas").listFiles())
                .addAsResource("application.properties")
                .addAsResource("mensagens_en.properties")
                .addAsResource("persistence.xml", "META-INF/persistence.xml")
                .setWebXML("web.xml")
                .addAsWebInfResource(EmptyAsset.INSTANCE, "beans.xml")
                .setManifest(new StringAsset("Manifest-Version: 1.0\nDependencies: org.picketbox\n"));
    }

    /**
     * Explicit key: the qualifier's value names the property to read.
     */
    @Inject
    @ApplicationProperty("api.url")
    private String api;

    /**
     * Empty qualifier value, so the key is the field name, limite. The property text is expected
     * to arrive converted to int.
     */
    @Inject
    @ApplicationProperty
    private int limite;

    @Inject
    @ApplicationProperty
    private boolean ativo;

    /**
     * Instance defers the producer call until get(), so the test can swap the context class loader
     * first and observe how a missing file fails.
     */
    @Inject
    @ApplicationProperty
    private Instance<String> semArquivo;

    @Inject
    private PessoaServico pessoas;

    @Inject
    private ServicoTeste servico;

    @Inject
    private FacadeTeste facade;

    /**
     * Container-managed transaction, used so that obter and excluir share one persistence context.
     */
    @Inject
    private UserTransaction transacao;

    @Test
    public void propriedadesDoArquivoSaoInjetadasPelaChaveOuPeloNome() {
        assertEquals("http://localhost:8080/jee/api/", api);
        assertEquals(10, limite);
        assertTrue(ativo);

        // uma aplicação sem application.properties no classpath
        ClassLoader original = Thread.currentThread().getContextClassLoader();
        // A class loader with a null parent sees only bootstrap classes, so application.properties
        // cannot be found through the thread's context loader.
        Thread.currentThread().setContextClassLoader(new ClassLoader(null) {
        });
        try {
            // The producer runs at this get(), and the container may wrap what it throws, hence
            // the root-cause lookup in the catch.
            semArquivo.get();
            fail();
        } catch (RuntimeException e) {
            Throwable causa = ExceptionUtils.getRootCause(e);
            assertTrue(causa instanceof NegocioException);
            assertEquals("Arquivo de propriedades não encontrado.", causa.getMessage());
        } finally {
            // Restored in finally so the thread does not keep the empty loader after the test.
            Thread.currentThread().setContextClassLoader(original);
        }
    }

    /**
     * The same key is translated for two locales. The deployment adds only
     * mensagens_en.properties, so English finds a value, while pt_BR has no bundle and no fallback
     * to the server locale and keeps the key.
     */
    @Test
    public void cdiUtilObtemOBeanETraduzSoComBundleDoIdioma() {
        // obterInstancia returns Object, hence the cast.
        NegocioExceptionI18N i18n = (NegocioExceptionI18N) CDIUtil.obterInstancia(NegocioExceptionI18N.class);
        NegocioException ingles = new NegocioException(new MensagemErro("erro.teste"));
        NegocioException portugues = new NegocioException(new MensagemErro("erro.teste"));
        i18n.internacionalizar(Locale.ENGLISH, ingles);
        i18n.internacionalizar(new Locale("pt", "BR"), portugues);
        assertEquals("Test error", ingles.getMessages().get(0).getConteudo());
        assertEquals("erro.teste", portugues.getMessages().get(0).getConteudo());
    }

    @Test
    public void interceptadorRegistraAChamadaDoServico() {
        List<LogRecord> registros = new ArrayList<>();
        // Collects records in memory so the logged message can be inspected after the call.
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord registro) {
                registros.add(registro);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // The handler goes on the logger named after LoggerInterceptor, which is where the
        // interceptor is expected to log.
        Logger log = Logger.getLogger(LoggerInterceptor.class.getName());
        log.addHandler(handler);
        try {
            assertEquals(5, servico.somar(2, 3));
        } finally {
            // Removed in finally so the handler does not outlive the test.
            log.removeHandler(handler);
        }
        assertEquals(Level.INFO, registros.get(0).getLevel());
        // The record holds a pattern plus parameters, and MessageFormat rebuilds the text the way
        // a formatter would.
        String mensagem = MessageFormat.format(registros.get(0).getMessage(), registros.get(0).getParameters());
        // With no authenticated caller the user is anonymous. The parameter list puts ", " after
        // every value, so the arguments 2 and 3 print as [2, 3, ].
        assertTrue(mensagem, mensagem.matches("Usuario anonymous, objeto .*ServicoTeste.*, "
                + "chamou o metodo somar com os parametros: \\[2, 3, \\]"));
    }

    @Test
    public void persistenciaGravaAtualizaObtemEExclui() throws Exception {
        // gravar returns the stored entity, and the generated id must be filled in afterwards.
        Pessoa pessoa = pessoas.gravar(new Pessoa("Carlos Lima", "carlos@exemplo.com"));
        assertNotNull(pessoa.getId());
        pessoa.setNome("Carlos Lima Filho");
        // A second gravar of an entity that already has an id is expected to update it, not insert
        // a new row.
        pessoas.gravar(pessoa);
        assertEquals("Carlos Lima Filho", pessoas.obter(Pessoa.class, pessoa.getId()).getNome());
        pessoas.excluir(Pessoa.class, pessoa.getId());
        assertNull(pessoas.obter(Pessoa.class, pessoa.getId()));

        // a exclusão da entidade dentro do contexto transacional em que ela foi obtida
        Long id = pessoas.gravar(new Pessoa("Dora Lima", null)).getId();
        // Inside one user transaction, obter and excluir(entity) share a persistence context, so
        // the entity handed to excluir is still managed.
        transacao.begin();
        pessoas.excluir(pessoas.obter(Pessoa.class, id));
        transacao.commit();
        assertNull(pessoas.obter(Pessoa.class, id));

        // causa unwraps the EJBException. A null id and an already deleted id both end in the same
        // not-found message.
        assertEquals(NAO_ENCONTRADO, causa(() -> pessoas.obter(Pessoa.class, null)).getMessage());
        assertEquals(NAO_ENCONTRADO, causa(() -> pessoas.excluir(Pessoa.class, id)).getMessage());
        // A one-letter name breaks @Size(min = 2) on Pessoa, so validation rejects it, and the
        // filter on the next line confirms that nothing named E was stored.
        assertTrue(causa(() -> pessoas.gravar(new Pessoa("E", null))) instanceof ConstraintViolationException);
        assertTrue(pessoas.filtrar("nome", "E", EQ).isEmpty());
    }

    @Test
    public void predicadosDeTextoIgnoramMaiusculasEPoemOsCuringas() {
        for (String nome : new String[] {"Maria Silva", "Ana Maria", "Joao Souza"}) {
            pessoas.gravar(new Pessoa(nome, null));
        }
        // EQ ignores case, so the upper-case input still matches exactly one name.
        assertEquals("[Maria Silva]", nomes(pessoas.filtrar("nome", "MARIA SILVA", EQ)));
        // LIKE_START puts the wildcard after the value, LIKE_END before it and LIKE_ANY on both
        // sides, each ignoring case. So 'maria' starts one name and ends another, and 'ARIA'
        // occurs inside both.
        assertEquals("[Maria Silva]", nomes(pessoas.filtrar("nome", "maria", LIKE_START)));
        assertEquals("[Ana Maria]", nomes(pessoas.filtrar("nome", "maria", LIKE_END)));
        assertEquals("[Ana Maria, Maria Silva]", nomes(pessoas.filtrar("nome", "ARIA", LIKE_ANY)));
        // campo que a entidade não declara: consulta sem predicado
        assertEquals(nomes(pessoas.filtrar("nome", "", LIKE_ANY)), nomes(pessoas.filtrar("sobrenome", "x", EQ)));
    }

    @Test
    public void facadeChamaServicosRestComTicketCas() throws Exception {
        // The endpoint resource reads this system property and returns its value as nome, which
        // executar maps to EndPointVO.
        System.setProperty("servico.facade", "http://backend");
        assertEquals("http://backend", facade.executar("endpoint/backend/servico.facade", EndPointVO.class).getNome());
        // o servidor CAS não é reconstruído: o ProxyRetriever emite um ticket para a URL pedida
        Principal cas = new AttributePrincipalImpl("maria", "PGT-1", (pgt, servico) -> "PT-" + servico);
        // The retriever above yields "PT-" plus the requested service URL, and the echo resource
        // returns name + ":" + ticket. GET on teste/eco/ana therefore expects "ana:PT-" + api +
        // "teste/eco/ana". POST targets teste/eco, so its ticket has no name suffix.
        String ticket = ":PT-" + api + "teste/eco";
        Entity<Serializable> corpo = Entity.json(vo("bia"));

        // With a principal, the facade asks for a ticket for the full request URL and sends it as
        // the ticket query parameter. Without one the parameter is absent and the resource prints
        // null.
        assertEquals("ana" + ticket + "/ana", facade.executar("teste/eco/ana", EndPointVO.class, cas).getNome());
        // Overloads without a result class return the raw Response, whose entity is read here.
        assertEquals("ana:null", facade.executar("teste/eco/ana").readEntity(EndPointVO.class).getNome());
        assertEquals("ana" + ticket + "/ana", facade.executar("teste/eco/ana", cas).readEntity(EndPointVO.class).getNome());
        assertEquals("bia:null", facade.executarPost("teste/eco", EndPointVO.class, corpo).getNome());
        assertEquals("bia" + ticket, facade.executarPost("teste/eco", EndPointVO.class, corpo, cas).getNome());
        assertEquals("cid:null", facade.excutarDelete("teste/eco/cid", EndPointVO.class).getNome());
        assertEquals("cid" + ticket + "/cid", facade.excutarDelete("teste/eco/cid", EndPointVO.class, cas).getNome());
        // The asynchronous variants deliver the body through the callback. assincrono waits for it
        // and reads nome from the map the body arrives as.
        assertEquals("ana:null", assincrono(retorno -> facade.executarAsync("teste/eco/ana", retorno)));
        assertEquals("ana" + ticket + "/ana", assincrono(retorno -> facade.executarAsync("teste/eco/ana", retorno, cas)));
        assertEquals("bia:null", assincrono(retorno -> facade.executarAsyncPost("teste/eco", retorno, corpo)));
        assertEquals("bia" + ticket, assincrono(retorno -> facade.executarAsyncPost("teste/eco", retorno, corpo, cas)));
    }

    @Test
    public void principalCasDelegaAtributosEMontaOUsuario() {
        Map<String, Object> atributos = new HashMap<>();
        atributos.put("nome", "José Silva");
        atributos.put("email", "jose@exemplo.com");
        // Wraps a CAS AttributePrincipal whose proxy retriever joins the granting ticket and the
        // service, so "/app" yields "PGT-1/app".
        CASPrincipalImpl principal = new CASPrincipalImpl(
                new AttributePrincipalImpl("jose", atributos, "PGT-1", (pgt, servico) -> pgt + servico));
        assertEquals("José Silva", principal.getAttributes().get("nome"));
        assertEquals("PGT-1/app", principal.getProxyTicketFor("/app"));
        assertEquals("jose", principal.getUsuarioEmOperacao().getUserName());

        // completo() is expected to take name and email from the CAS attributes nome and email,
        // and the username from the principal's name.
        UsuarioVO usuario = new UsuarioVOBuilder(principal).completo().constroi();
        assertEquals("José Silva|jose@exemplo.com|jose", usuario.getNome() + "|" + usuario.getEmail() + "|" + usuario.getUserName());

        // um principal que não é do CAS dá só o nome, sem atributos nem ticket
        CASPrincipalImpl semCas = new CASPrincipalImpl((Principal) () -> "ana");
        assertEquals("ana", semCas.getUsuarioEmOperacao().getUserName());
        assertTrue(semCas.getAttributes().isEmpty());
        // Built from a plain name, there is no CAS principal to ask for a proxy ticket, so null is
        // expected.
        assertNull(new CASPrincipalImpl("bia").getProxyTicketFor("/app"));
    }

    @Test
    public void endpointRespondeAPropriedadeDoServidor() {
        System.setProperty("servico.teste", "http://servico");
        // The endpoint/backend/{name} resource reads the named system property and answers it as
        // EndPointVO JSON.
        Response resposta = requisicao("endpoint/backend/servico.teste").get();
        assertEquals("{\"nome\":\"http://servico\"}", resposta.readEntity(String.class));
        // An unset property is expected to produce HTTP 500.
        assertEquals(500, requisicao("endpoint/backend/servico.inexistente").get().getStatus());
    }

    @Test
    public void negocioExceptionViraJsonTraduzidoComOsCabecalhosDaResposta() {
        // The Origin header must come back in Access-Control-Allow-Origin, even on an error
        // response.
        Response resposta = requisicao("teste/negocio").acceptLanguage(Locale.ENGLISH)
                .header("Origin", "http://origem.com").get();
        assertEquals(400, resposta.getStatus());
        assertEquals("application/json", resposta.getMediaType().toString());
        assertEquals("http://origem.com", resposta.getHeaderString("Access-Control-Allow-Origin"));
        // RecursoTeste throws two messages in order. The error key is translated by the English
        // bundle, and the alert has no entry and stays as written. Their tipo values are danger
        // and warning.
        assertEquals("{\"erros\":[{\"tipo\":\"danger\",\"conteudo\":\"Test error\"},"
                + "{\"tipo\":\"warning\",\"conteudo\":\"sem tradução\"}]}", resposta.readEntity(String.class));
    }

    @Test
    public void falhasDeEjbViramBadRequest() {
        // The name x fails @Size and the email fails @Email. Two violations mean that splitting on
        // the conteudo key yields three pieces.
        Response validacao = requisicao("servico/pessoa?nome=x&email=invalido").post(null);
        assertEquals(400, validacao.getStatus());
        assertEquals("application/json", validacao.getMediaType().toString());
        String erros = validacao.readEntity(String.class);
        assertEquals(erros, 3, erros.split("\"conteudo\"").length);
        assertTrue(erros, erros.contains("\"conteudo\":\"'nome' ") && erros.contains("\"conteudo\":\"'email' "));

        // A NegocioException thrown inside the stateless bean must still reach the client as 400
        // with its translated message.
        Response negocio = requisicao("servico/negocio").acceptLanguage(Locale.ENGLISH).get();
        assertEquals(400, negocio.getStatus());
        assertEquals("{\"erros\":[{\"tipo\":\"danger\",\"conteudo\":\"Test error\"}]}", negocio.readEntity(String.class));

        // Any other exception, such as the IllegalArgumentException from outro, gives 500 with an
        // empty body.
        Response outro = requisicao("servico/outro/falhou").accept(MediaType.APPLICATION_JSON).get();
        assertEquals(500, outro.getStatus());
        assertEquals("", outro.readEntity(String.class));
    }

    @Test
    public void corsRespondeAOrigemEAoPreflight() {
        // java.version is a standard system property, so this endpoint call succeeds and must
        // carry the CORS header.
        assertEquals("http://origem.com", requisicao("endpoint/backend/java.version")
                .header("Origin", "http://origem.com").get().getHeaderString("Access-Control-Allow-Origin"));
        // OPTIONS with Access-Control-Request-Method is a CORS preflight. The answer must name the
        // origin and list POST among the allowed methods.
        Response preflight = requisicao("teste/eco").header("Origin", "http://origem.com")
                .header("Access-Control-Request-Method", "POST").options();
        assertEquals("http://origem.com", preflight.getHeaderString("Access-Control-Allow-Origin"));
        assertTrue(preflight.getHeaderString("Access-Control-Allow-Methods").contains("POST"));
    }

    @Test
    public void principalDaSessaoOuDoUsuarioVaiParaOContextoDeSeguranca() {
        // A principal stored in the session wins over the CAS assertion. With neither there is no
        // principal. The empty case is repeated so that no principal may linger from earlier
        // requests. With only the assertion, its name is used.
        assertEquals("maria", principalDaSessao("teste/sessao?principal=maria&cas=jose"));
        for (int i = 0; i < 5; i++) {
            assertEquals("nenhum", principalDaSessao("teste/sessao"));
        }
        assertEquals("jose", principalDaSessao("teste/sessao?cas=jose"));
    }

    /**
     * Opens a new session with POST teste/sessao, then sends its JSESSIONID cookie to
     * teste/principal in a second request, so the principal can only come from the session.
     */
    private String principalDaSessao(String sessao) {
        NewCookie cookie = requisicao(sessao).post(null).getCookies().get("JSESSIONID");
        return requisicao("teste/principal").cookie(cookie).get().readEntity(String.class);
    }

    /**
     * Builds a new client for each request. caminho is appended as is, and api already ends with a
     * slash.
     */
    private Invocation.Builder requisicao(String caminho) {
        return ClientBuilder.newClient().target(api + caminho).request();
    }

    private static EndPointVO vo(String nome) {
        EndPointVO vo = new EndPointVO();
        vo.setNome(nome);
        return vo;
    }

    private static String nomes(List<Pessoa> lista) {
        List<String> nomes = lista.stream().map(Pessoa::getNome).collect(Collectors.toList());
        Collections.sort(nomes);
        return nomes.toString();
    }

    /**
     * Runs an EJB call and returns the root cause of the EJBException it throws. A call that
     * succeeds fails the test, and any other exception propagates.
     */
    private static Throwable causa(Chamada chamada) throws Exception {
        try {
            chamada.executar();
        } catch (EJBException e) {
            return ExceptionUtils.getRootCause(e);
        }
        throw new AssertionError("nenhuma falha");
    }

    /**
     * Bridges the InvocationCallback to a CompletableFuture. It waits at most 10 seconds, and a
     * failure or a timeout surfaces as an exception from get.
     */
    private static Object assincrono(Assincrona chamada) throws Exception {
        CompletableFuture<Serializable> resposta = new CompletableFuture<>();
        chamada.executar(new InvocationCallback<Serializable>() {
            @Override
            public void completed(Serializable resultado) {
                resposta.complete(resultado);
            }

            @Override
            public void failed(Throwable falha) {
                resposta.completeExceptionally(falha);
            }
        });
        return ((Map<?, ?>) resposta.get(10, TimeUnit.SECONDS)).get("nome");
    }

    /**
     * Call that may throw checked exceptions, used as a lambda by causa.
     */
    private interface Chamada {
        void executar() throws Exception;
    }

    /**
     * Receives the callback to pass on to an asynchronous facade method.
     */
    private interface Assincrona {
        void executar(InvocationCallback<Serializable> retorno) throws Exception;
    }
}
