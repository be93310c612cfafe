/*
 * Fills an HTML template by replacing, for every key in the Properties, each match of that key
 * with its value.
 */
package br.gov.evvenia.jee.email.mensagem;

import java.util.Enumeration;
import java.util.Properties;
import java.util.regex.Matcher;

public class EmailMensagemTemplateUtil
{

	private EmailMensagemTemplateUtil()
	{
	}


	public static String substituirTemplate(String templateHtml, Properties properties)
	{
		String htmlFinal = templateHtml;
		Enumeration<String> keys = (Enumeration<String>) properties.propertyNames();
		// Keys are visited in the Properties enumeration order, which is not fixed, and each key
		// is read as a regular expression: key a.b also matches axb.
		while (keys.hasMoreElements())
		{
			String property = keys.nextElement();
			String valor	= properties.getProperty(property);
			// o valor é inserido literalmente, sem interpretar '$' ou '\'
			htmlFinal		= htmlFinal.replaceAll(property, valor == null ? null : Matcher.quoteReplacement(valor));
		}
		return htmlFinal;
	}

}
