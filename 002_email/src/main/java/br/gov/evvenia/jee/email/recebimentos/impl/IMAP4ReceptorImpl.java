/*
 * IMAP receiver that adds two flag searches to the shared operations; each opens the folder,
 * searches, converts matches to headers, then closes folder and store even on failure.
 */
package br.gov.evvenia.jee.email.recebimentos.impl;

import br.gov.evvenia.jee.email.configuracao.Configurador;
import br.gov.evvenia.jee.email.exception.EmailException;
import br.gov.evvenia.jee.email.mensagem.MensagemEmailCabecalho;
import br.gov.evvenia.jee.email.mensagem.conversor.EmailCabecalhoConversor;

import java.util.Set;

import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.MessagingException;
import javax.mail.search.FlagTerm;

public class IMAP4ReceptorImpl extends ReceptorAbstract  {

	public IMAP4ReceptorImpl(Configurador configurador) {
		super(configurador);
	}
	
	public Set<MensagemEmailCabecalho> listarEmailsMarcadosComoNaoVistos() throws EmailException{
		Folder pasta = obterPastaAberta();
		try {
			// A FlagTerm with false matches messages whose SEEN flag is not set.
			return EmailCabecalhoConversor.convert(pasta.search(new FlagTerm(new Flags(Flags.Flag.SEEN), false)));
		} catch (MessagingException e) {
			throw new EmailException(e);
		} finally {
			// Runs after the search result is converted, so the headers are built while the folder
			// is still open.
			fecharPasta(pasta);
		}
	}

	/**
	 * Same search shape as the unseen listing, selecting messages whose RECENT flag is set.
	 */
	public Set<MensagemEmailCabecalho> listarEmailsMarcadosComoRecentes() throws EmailException{
		Folder pasta = obterPastaAberta();
		try {
			return EmailCabecalhoConversor.convert(pasta.search(new FlagTerm(new Flags(Flags.Flag.RECENT), true)));
		} catch (MessagingException e) {
			throw new EmailException(e);
		} finally {
			fecharPasta(pasta);
		}
	}
	
}
