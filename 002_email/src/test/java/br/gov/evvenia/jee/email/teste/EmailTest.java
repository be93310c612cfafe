/*
 * Deploys the email library together with GreenMail and checks configuration, message building,
 * synchronous and asynchronous SMTP delivery, and IMAP and POP3 reading against the running
 * server. ServidorEmail supplies the GreenMail instance, and every test starts with empty
 * mailboxes. Some tests change the shared mail session's smtp host or store protocol to get a
 * different Entregador or Receptor from Instance. They restore those properties in finally, since
 * later tests read the same session.
 */
package br.gov.evvenia.jee.email.teste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.gov.evvenia.jee.email.configuracao.Configurador;
import br.gov.evvenia.jee.email.entregas.Entregador;
import br.gov.evvenia.jee.email.entregas.Entregadores;
import br.gov.evvenia.jee.email.entregas.TipoEntregador;
import br.gov.evvenia.jee.email.entregas.impl.EntregadorAssincrono;
import br.gov.evvenia.jee.email.entregas.impl.EntregadorBasico;
import br.gov.evvenia.jee.email.exception.EmailException;
import br.gov.evvenia.jee.email.mensagem.EmailMensagemBuilder;
import br.gov.evvenia.jee.email.mensagem.MensagemEmail;
import br.gov.evvenia.jee.email.mensagem.MensagemEmailCabecalho;
import br.gov.evvenia.jee.email.recebimentos.Receptor;
import br.gov.evvenia.jee.email.recebimentos.Receptores;
import br.gov.evvenia.jee.email.recebimentos.TipoReceptor;
import br.gov.evvenia.jee.email.recebimentos.impl.IMAP4ReceptorImpl;
import br.gov.evvenia.jee.email.recebimentos.impl.POP3ReceptorImpl;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import javax.enterprise.inject.Instance;
import javax.inject.Inject;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message.RecipientType;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.internet.MimeMessage;
import javax.mail.search.SubjectTerm;

import org.jboss.arquillian.container.test.api.Deployment;
import org.jboss.arquillian.junit.Arquillian;
import org.jboss.shrinkwrap.api.ShrinkWrap;
import org.jboss.shrinkwrap.api.asset.EmptyAsset;
import org.jboss.shrinkwrap.api.importer.ExplodedImporter;
import org.jboss.shrinkwrap.api.spec.JavaArchive;
import org.jboss.shrinkwrap.api.spec.WebArchive;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Os jobs do 002_email numa aplicação de teste implantada no WildFly, contra um GreenMail real. */
@RunWith(Arquillian.class)
public class EmailTest
{

	/**
	 * Two placeholders on either side of a newline, so the tests also check that replacement keeps
	 * line breaks.
	 */
	private static final String TEMPLATE = "<p>#nome# deve\n#valor#</p>\n";

	@Deployment
	public static WebArchive aplicacao() throws Exception
	{
		// GreenMail's own jar is found through its code source and added as a library so the
		// server-side test code can load it.
		return ShrinkWrap.create(WebArchive.class, "email.war")
				.addPackage(EmailTest.class.getPackage())
				.addAsLibrary(ShrinkWrap.create(ExplodedImporter.class, "jee-email.jar")
						.importDirectory("target/classes").as(JavaArchive.class))
				.addAsLibraries(new File("target/bibliotecas").listFiles())
				.addAsLibrary(new File(GreenMail.class.getProtectionDomain().getCodeSource().getLocation().toURI()))
				.addAsResource("template.html")
				.addAsWebInfResource(EmptyAsset.INSTANCE, "beans.xml");
	}

	@Inject
	private ServidorEmail servidor;

	@Inject
	private Configurador configurador;

	@Inject
	private EmailMensagemBuilder builder;

	@Inject
	private Entregador entregador;

	/**
	 * The qualifier selects the asynchronous deliverer whatever the configuration says.
	 */
	@Inject
	@Entregadores(TipoEntregador.ASSINCRONO)
	private Entregador assincrono;

	/**
	 * Instance resolves again on each get(), so a changed session property yields another
	 * implementation.
	 */
	@Inject
	private Instance<Entregador> entregadores;

	@Inject
	private Receptor receptor;

	@Inject
	@Receptores(TipoReceptor.IMAP4)
	private IMAP4ReceptorImpl imap;

	@Inject
	private Instance<Receptor> receptores;

	private GreenMail greenMail;


	@Before
	public void limparCaixas() throws Exception
	{
		greenMail = servidor.getGreenMail();
		// Emptying every mailbox before each test lets assertions count received messages from
		// zero.
		greenMail.purgeEmailFromAllMailboxes();
	}


	@Test
	public void configuracaoVemDoArquivoDaPropriedadeDoSistema()
	{
		// The credentials and delivery and receiving modes are expected from the deployed
		// configuration: synchronous SMTP and IMAP.
		assertEquals("destino/senha", configurador.getUsuario() + "/" + configurador.getSenha());
		assertEquals(TipoEntregador.SINCRONO, configurador.obtemFormaEntrega());
		assertEquals(TipoReceptor.IMAP4, configurador.obtemProtocoloRecebimento());
		assertTrue(entregador instanceof EntregadorBasico);
		assertTrue(receptor instanceof IMAP4ReceptorImpl);

		// These Properties belong to the shared session, so editing them changes what the
		// producers see.
		Properties sessao = configurador.getSessao().getProperties();
		// An empty smtp host is expected to select the asynchronous deliverer, and pop3 as the
		// store protocol the POP3 receiver.
		sessao.setProperty("mail.smtp.host", "");
		sessao.setProperty("mail.store.protocol", "pop3");
		try
		{
			assertTrue(entregadores.get() instanceof EntregadorAssincrono);
			assertTrue(receptores.get() instanceof POP3ReceptorImpl);
		}
		finally
		{
			// Restores the values the other tests depend on.
			sessao.setProperty("mail.smtp.host", "localhost");
			sessao.setProperty("mail.store.protocol", "imap");
		}
	}


	@Test
	public void mensagemDeTextoOuDeTemplateComOsValoresSubstituidos() throws Exception
	{
		// A plain string body becomes text/plain in UTF-8, and the sender defaults to the
		// configured address.
		MensagemEmail texto = builder.construirEmailMensagem("Bom dia", Arrays.asList("a@localhost", "b@localhost"));
		assertEquals("text/plain; charset=UTF-8 Bom dia", conteudo(texto));
		assertEquals("[a@localhost, b@localhost]", Arrays.toString(texto.getMessage().getRecipients(RecipientType.TO)));
		assertEquals("sistema@localhost", texto.getMessage().getFrom()[0].toString());

		Properties valores = new Properties();
		valores.setProperty("#nome#", "Ana");
		// The value holds a dollar sign and a backslash, which have special meaning in regex
		// replacement strings. The expected body keeps them as literal text.
		valores.setProperty("#valor#", "R$ 10\\0");
		String esperado = "text/html; charset=UTF-8 <p>Ana deve\nR$ 10\\0</p>\n";
		byte[] bytes = TEMPLATE.getBytes(StandardCharsets.UTF_8);
		// The same template is given as a string, a stream, a file path and a classpath resource
		// relative to this class. Each must give the same result.
		Path arquivo = Files.write(Files.createTempFile("template", ".html"), bytes);
		assertEquals(esperado, conteudo(builder.construirEmailMensagem(TEMPLATE, valores, "a@localhost")));
		assertEquals(esperado, conteudo(builder.construirEmailMensagem(new ByteArrayInputStream(bytes), valores, "a@localhost")));
		assertEquals(esperado, conteudo(builder.construirEmailMensagem(arquivo, valores, "a@localhost")));
		assertEquals(esperado, conteudo(builder.construirEmailMensagem(getClass(), "template.html", valores, "a@localhost")));

		// acentos chegam ao servidor como foram dados
		String acentos = "Ação e informação: ç ã é ü ñ";
		entregador.enviar(builder.construirEmailMensagem(acentos, "a@localhost"));
		entregador.enviar(builder.construirEmailMensagem("<p>Olá #nome#, não responda.</p>", valores, "a@localhost"));
		// The bodies read back from the server must equal the given text, including the accents.
		assertEquals(acentos, greenMail.getReceivedMessages()[0].getContent());
		assertEquals("<p>Olá Ana, não responda.</p>", greenMail.getReceivedMessages()[1].getContent());

		// From here on this builder uses the new sender.
		builder.adicionarRemetente("outro@localhost");
		assertEquals("outro@localhost", builder.construirEmailMensagem("x", "a@localhost").getMessage().getFrom()[0].toString());

		try
		{
			// A template path that does not exist surfaces as EmailException.
			builder.construirEmailMensagem(Paths.get("inexistente.html"), valores, "a@localhost");
			fail();
		}
		catch (EmailException e)
		{
			// template não encontrado
		}
		try
		{
			builder.construirEmailMensagem("x", "sem arroba@");
			fail();
		}
		catch (EmailException e)
		{
			// endereço malformado
		}
	}


	@Test
	public void entregadorBasicoEnviaPorSmtp() throws Exception
	{
		MensagemEmail mensagem = builder.construirEmailMensagem("Corpo da mensagem", Arrays.asList("destino@localhost", "copia@localhost"));
		mensagem.getMessage().setSubject("Assunto");
		// Captures the Configurador logger. The SMTP dialogue, including MAIL FROM, is expected to
		// be logged there.
		ByteArrayOutputStream depuracao = new ByteArrayOutputStream();
		StreamHandler handler = new StreamHandler(depuracao, new SimpleFormatter());
		Logger log = Logger.getLogger(Configurador.class.getName());
		log.addHandler(handler);
		try
		{
			entregador.enviar(mensagem);
		}
		finally
		{
			log.removeHandler(handler);
		}
		// StreamHandler buffers its output, so it is flushed before the stream is read.
		handler.flush();
		assertTrue(depuracao.toString().contains("MAIL FROM:<sistema@localhost>"));

		MimeMessage[] recebidas = greenMail.getReceivedMessages();
		// Two recipients produce two stored copies in GreenMail, one per mailbox.
		assertEquals(2, recebidas.length);
		assertEquals("Assunto", recebidas[0].getSubject());
		assertEquals("sistema@localhost", recebidas[0].getFrom()[0].toString());
		assertEquals("destino@localhost, copia@localhost", recebidas[0].getHeader("To", ", "));
		assertEquals("Corpo da mensagem", GreenMailUtil.getBody(recebidas[0]));
	}


	@Test
	public void entregadorAssincronoEntregaEmSegundoPlanoERegistraAFalha() throws Exception
	{
		assincrono.enviar(builder.construirEmailMensagem("Entrega em segundo plano", "destino@localhost"));
		// enviar returns before delivery, and waitForIncomingEmail blocks up to five seconds for
		// one message.
		assertTrue(greenMail.waitForIncomingEmail(5000, 1));
		assertEquals("Entrega em segundo plano", GreenMailUtil.getBody(greenMail.getReceivedMessages()[0]));

		// a sessão da própria mensagem aponta para uma porta sem servidor: enviar retorna e a falha é registrada
		CompletableFuture<LogRecord> registro = new CompletableFuture<>();
		Handler handler = new Handler()
		{
			@Override
			public void publish(LogRecord logRecord)
			{
				registro.complete(logRecord);
			}

			@Override
			public void flush()
			{
			}

			@Override
			public void close()
			{
			}
		};
		// Port 1 has no SMTP server, so the background send fails. The future completes with the
		// first record the handler receives.
		Properties semServidor = new Properties();
		semServidor.setProperty("mail.smtp.port", "1");
		Logger log = Logger.getLogger(EntregadorAssincrono.class.getName());
		log.addHandler(handler);
		try
		{
			assincrono.enviar(new MensagemEmail(new MimeMessage(Session.getInstance(semServidor))));
			// A SEVERE record shows that the failure was logged in the background rather than
			// thrown to the caller.
			assertEquals(Level.SEVERE, registro.get(10, TimeUnit.SECONDS).getLevel());
		}
		finally
		{
			log.removeHandler(handler);
		}
	}


	@Test
	public void receptoresImapEPop3ContamListamBuscamELeem() throws Exception
	{
		// GreenMailUtil sends the three messages directly to the test SMTP setup, bypassing the
		// library's deliverer.
		enviarTres();
		verificarRecebimento(receptor);

		Properties sessao = configurador.getSessao().getProperties();
		// Switching the store protocol makes the next Instance lookup return the POP3 receiver,
		// which must pass the same checks.
		sessao.setProperty("mail.store.protocol", "pop3");
		try
		{
			verificarRecebimento(receptores.get());
		}
		finally
		{
			sessao.setProperty("mail.store.protocol", "imap");
		}
	}


	@Test
	public void imapListaAsRecentesEAsNaoVistas() throws Exception
	{
		enviarTres();
		// Built on the configured session with no From header and sent through the deliverer, so
		// the listing must cope with a missing sender.
		MimeMessage semRemetente = new MimeMessage(configurador.getSessao());
		semRemetente.setSubject("sem remetente");
		semRemetente.setRecipients(RecipientType.TO, "destino@localhost");
		semRemetente.setText("x");
		entregador.enviar(new MensagemEmail(semRemetente));
		// All four messages are new, so IMAP flags each of them recent.
		assertEquals("[dois, sem remetente, tres, um]", assuntos(imap.listarEmailsMarcadosComoRecentes()));

		Store store = imap.obterStore();
		Folder pasta = store.getFolder("INBOX");
		// The folder is opened read-write so the flag can change. Message 1 is "um", the first one
		// sent, so it drops out of the unseen list.
		pasta.open(Folder.READ_WRITE);
		pasta.getMessage(1).setFlag(Flags.Flag.SEEN, true);
		// Closing through fecharPasta is expected to keep the SEEN flag for the next listing.
		imap.fecharPasta(pasta);
		assertEquals("[dois, sem remetente, tres]", assuntos(imap.listarEmailsMarcadosComoNaoVistos()));
	}


	private void enviarTres()
	{
		for (String assunto : new String[] {"um", "dois", "tres"})
		{
			GreenMailUtil.sendTextEmail("destino@localhost", "remetente@localhost", assunto, "corpo " + assunto, ServerSetupTest.SMTP);
		}
	}


	private void verificarRecebimento(Receptor receptorEmail) throws Exception
	{
		// Three messages were sent. listarEmails(1, 2) is expected to return the first two by
		// message number, "um" and "dois".
		assertEquals(Integer.valueOf(3), receptorEmail.countEmails());
		assertEquals("[dois, tres, um]", assuntos(receptorEmail.listarTodosEmails()));
		assertEquals("[dois, um]", assuntos(receptorEmail.listarEmails(1, 2)));
		Set<MensagemEmailCabecalho> busca = receptorEmail.buscarEmails(new SubjectTerm("dois"));
		assertEquals("[dois]", assuntos(busca));
		// The header found by the search keeps its folder and index, so fetchEmail can reopen that
		// message. trim drops the line ending the body gains in transfer.
		MensagemEmailCabecalho cabecalho = busca.iterator().next();
		assertEquals("remetente@localhost", cabecalho.getDe());
		assertEquals("corpo dois", receptorEmail.fetchEmail(cabecalho).getConteudoMensagem().toString().trim());
	}


	private static String assuntos(Set<MensagemEmailCabecalho> cabecalhos)
	{
		// A TreeSet sorts the subjects, so assertions do not depend on set or mailbox order.
		Set<String> assuntos = new TreeSet<>();
		for (MensagemEmailCabecalho cabecalho : cabecalhos)
		{
			assuntos.add(cabecalho.getAssunto());
		}
		return assuntos.toString();
	}


	private static String conteudo(MensagemEmail mensagem) throws Exception
	{
		// Content type and body in one string, so a single assertion checks both charset and text.
		return mensagem.getMessage().getDataHandler().getContentType() + " " + mensagem.getMessage().getContent();
	}

}
