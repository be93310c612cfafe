package br.gov.evvenia.jee.email.mensagem.conversor;

import br.gov.evvenia.jee.email.mensagem.MensagemEmailCabecalho;

import java.util.HashSet;
import java.util.Set;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;

public class EmailCabecalhoConversor {

	private EmailCabecalhoConversor(){
		
	}
		
	/**
	 * Copies subject, first sender (null when the message has none), folder and message number. The
	 * number is what fetchEmail later uses to reopen the message.
	 */
	public static MensagemEmailCabecalho convert(Message message) throws MessagingException{
		MensagemEmailCabecalho mec = new MensagemEmailCabecalho();
		mec.setAssunto(message.getSubject());
		Address[] remetentes = message.getFrom();
		mec.setDe(remetentes != null && remetentes.length > 0 ? remetentes[0].toString() : null);
		mec.setPasta(message.getFolder());
		mec.setIndice(message.getMessageNumber());	
		return mec;
	}
	
	/**
	 * A HashSet does not keep the order of the input array. An empty array gives an empty set.
	 */
	public static Set<MensagemEmailCabecalho> convert(Message[] messages) throws MessagingException{
		Set<MensagemEmailCabecalho> listaCabecalho = new HashSet<>();
		for( Message message : messages ){
			listaCabecalho.add(convert(message));
		}
		return listaCabecalho;
	}
	
}
