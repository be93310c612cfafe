package br.gov.evvenia.jee.interceptor;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.Resource;
import javax.ejb.SessionContext;
import javax.inject.Inject;
import javax.interceptor.AroundInvoke;
import javax.interceptor.Interceptor;
import javax.interceptor.InvocationContext;

/**
 * Interceptador para todas as invocações às camadas de negócio através do uso de EJBs.
 * Ao implentar o interceptador, definido através da anotação {@code Interceptor},
 * será realizado um log INFO através da API de logging, utilizando o objeto
 * {@code Logger} de acordo com a ação a ser realizada. Será registrado usuário ({@code SessionContext}),
 * objeto requisitado, método requisitado e os parâmetros da requisição.
 *
 */
@Interceptor
public class LoggerInterceptor {

    /** Informações de sessão do EJB Container. */
    @Resource
    private SessionContext sessionCtx;

    /** Injeção do objeto de {@code Logger} utilizado para apontar os microdetalhes da execução. */
    @Inject
    private Logger log;

    /**
     * Disparado a cada vez que um requisição é realizada em algum EJB compatível ao qual foi habilitado uso desta interceptador.
     * @param ctx Contexto de Invocação agregando informações da chamada atual.
     * @return Continuação da execução.
     * @throws java.lang.Exception Os interceptadores devem lançar exceção para qualquer invocação que pretendam barrar sua continuação.
     */
    @AroundInvoke
    public Object monitorInvocation(InvocationContext ctx) throws Exception {
        StringBuilder mensagem = new StringBuilder("[");
        // Each parameter is rendered with String.valueOf, so null arguments print as "null". Every
        // item gets a trailing separator: (1, "a") logs "[1, a, ]", and no arguments log "[]".
        for (Object objeto : ctx.getParameters()) {
            mensagem.append(String.valueOf(objeto));
            mensagem.append(", ");
        }
        mensagem.append("]");

        // The array order must match the {0}..{3} placeholders in the message below.
        Object[] params = {sessionCtx.getCallerPrincipal().getName(), ctx.getTarget().toString(),
                ctx.getMethod().getName(), mensagem.toString()};
        log.log(Level.INFO, "Usuario {0}, objeto {1}, chamou o metodo {2} com os parametros: {3}", params);
        // Without proceed the business method never runs, and any exception it throws propagates
        // to the caller unchanged.
        return ctx.proceed();
    }
}
