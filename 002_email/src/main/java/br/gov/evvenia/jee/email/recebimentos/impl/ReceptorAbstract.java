/*
 * Shared receiver logic for both protocols. obterStore connects a new Store with the configured
 * credentials, obterPastaAberta opens the folder named in the session properties read-only, and
 * each read operation works on that folder and closes it through fecharPasta, which also
 * disconnects the store. Messaging and I/O failures are rethrown as EmailException.
 */
package br.gov.evvenia.jee.email.recebimentos.impl;

import br.gov.evvenia.jee.email.configuracao.Configurador;
import br.gov.evvenia.jee.email.exception.EmailException;
import br.gov.evvenia.jee.email.mensagem.MensagemEmail;
import br.gov.evvenia.jee.email.mensagem.MensagemEmailCabecalho;
import br.gov.evvenia.jee.email.mensagem.conversor.EmailCabecalhoConversor;
import br.gov.evvenia.jee.email.recebimentos.Receptor;

import java.io.IOException;
import java.util.Set;

import javax.mail.FetchProfile;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Store;
import javax.mail.search.SearchTerm;

/**
 * Every operation opens its own connection and folder, reads, then closes both, even when the read
 * fails, so nothing is kept between calls.
 */
public abstract class ReceptorAbstract implements Receptor{

	protected Configurador configurador;
	
	public ReceptorAbstract(Configurador configurador) {
		this.configurador = configurador;
	}
	
	/**
	 * Each call connects a new Store; the caller must close it, normally via fecharPasta on a
	 * folder taken from it.
	 */
	@Override
	public Store obterStore() throws EmailException {
		try {
			Store store = configurador.getSessao().getStore();
			store.connect(configurador.getUsuario(), configurador.getSenha());
			return store;
		} catch (MessagingException e) {
			throw new EmailException(e);
		}
	}
	
	@Override
	public void fecharPasta(Folder pasta) throws EmailException {
		try {
			if( pasta != null && pasta.isOpen() ){
				// With false nothing is expunged on close; the folder was opened read-only anyway.
				pasta.close(false);
			}
			// The store is closed through the folder, so callers need keep only the folder.
			if( pasta != null && pasta.getStore() != null 
					&& pasta.getStore().isConnected() ){
				pasta.getStore().close();
			}
		} catch (MessagingException e) {
			throw new EmailException(e);
		}
	}

	@Override
	public Folder obterPastaAberta() throws EmailException {
		Store servicoEmail = obterStore();
		try {
			Folder pasta = servicoEmail.getFolder(configurador.getSessao().getProperty(FOLDER_PROPERTY));
			try {
				// Read-only, so these operations cannot change messages or their flags.
				pasta.open(Folder.READ_ONLY);
				return pasta;
			} catch (MessagingException e) {
				// Closes the store as well, because fecharPasta reaches it through the folder.
				fecharPasta(pasta);
				throw new EmailException(e);
			}
		} catch (MessagingException | RuntimeException e) {
			// Getting the folder failed after the store connected (for example, with no folder
			// property): the store is closed too.
			try {
				servicoEmail.close();
			} catch (MessagingException f) {
				e.addSuppressed(f);
			}
			throw new EmailException(e);
		}
	}
	
	@Override
	public MensagemEmail fetchEmail(MensagemEmailCabecalho mensagemCabecalho) throws EmailException {
		Folder pasta = obterPastaAberta();
		try {
						
			// The header's index is a message number, valid in this reopened folder only while no
			// earlier messages have been removed.
			MensagemEmail mensagem = new MensagemEmail(pasta.getMessage(mensagemCabecalho.getIndice()));

			Message[] messages = {mensagem.getMessage()};
			FetchProfile profile = new FetchProfile();
			profile.add(FetchProfile.Item.CONTENT_INFO);
			profile.add(FetchProfile.Item.ENVELOPE);
			profile.add(FetchProfile.Item.FLAGS);
			profile.add(FetchProfile.Item.SIZE);
			
			// Prefetches these items for the single message in one request where the protocol
			// supports it.
			pasta.fetch(messages,profile);
			
			// Content is read here because it cannot be loaded once the finally block closes the
			// folder.
			mensagem.setConteudoMensagem(mensagem.getMessage().getContent());

			return mensagem;
		} catch (MessagingException | IOException e) {
			throw new EmailException(e);
		} finally {
			fecharPasta(pasta);
		}
	}
	
	@Override
	public Set<MensagemEmailCabecalho> listarTodosEmails() throws EmailException {
		Folder pasta = obterPastaAberta();
		try {
			return EmailCabecalhoConversor.convert(pasta.getMessages());
		} catch (MessagingException e) {
			throw new EmailException(e);
		} finally {
			fecharPasta(pasta);
		}
	}

	@Override
	public Integer countEmails() throws EmailException {
		Folder pasta = obterPastaAberta();
		try {
			// The total of all messages in the folder, not only new or unread ones.
			return pasta.getMessageCount();
		} catch (MessagingException e) {
			throw new EmailException(e);
		} finally {
			fecharPasta(pasta);
		}
	}
	
	
	@Override
	public Set<MensagemEmailCabecalho> listarEmails(Integer limiteInicial, Integer limiteFinal) throws EmailException {
		Folder pasta = obterPastaAberta();
		try {
			// Bounds are 1-based inclusive message numbers, so 1 and 10 give the first ten; the
			// HashSet result keeps no order.
			return EmailCabecalhoConversor.convert(pasta.getMessages(limiteInicial,limiteFinal));
		} catch (MessagingException e) {
			throw new EmailException(e);
		} finally {
			fecharPasta(pasta);
		}
	}

	@Override
	public Set<MensagemEmailCabecalho> buscarEmails(SearchTerm searchTerm) throws EmailException {
		Folder pasta = obterPastaAberta();
		try {
			// A search with no matches yields an empty set.
			return EmailCabecalhoConversor.convert(pasta.search(searchTerm));
		} catch (MessagingException e) {
			throw new EmailException(e);
		} finally {
			fecharPasta(pasta);
		}
	}

}
