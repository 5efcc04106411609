/*
 * Builds the user-agent string from the AgentInfo set injected at construction plus any agents in
 * the global AgentRegistry. The injected part is formatted once. The registry is read on every
 * call, so agents added to it later still appear in the result.
 */
package useragent;

import components.ComponentBuilder;
import components.ComponentContainer;
import components.ComponentDependency;

import java.util.Iterator;
import java.util.Set;

public class UserAgentProvider implements UserAgentSource {
    private final String baseUserAgent;
    private final AgentRegistry agentRegistry;

    UserAgentProvider(Set<AgentInfo> injectedAgents, AgentRegistry agentRegistry) {
        this.baseUserAgent = formatAgents(injectedAgents);
        this.agentRegistry = agentRegistry;
    }

    public static ComponentBuilder component() {
        return ComponentBuilder.builder(UserAgentSource.class).dependency(ComponentDependency.setOf(AgentInfo.class)).factory(container -> createInstance(container)).build();
    }

    private static UserAgentSource createInstance(ComponentContainer container) {
        return new UserAgentProvider(container.setOf(AgentInfo.class), AgentRegistry.getInstance());
    }

    /**
     * Each agent becomes name/version, and agents are separated by single spaces, so {a 1, b 2}
     * gives "a/1 b/2". Order follows the set's iterator.
     */
    private static String formatAgents(Set<AgentInfo> agents) {
        StringBuilder agentBuilder = new StringBuilder();
        Iterator<AgentInfo> iter = agents.iterator();

        while (iter.hasNext()) {
            AgentInfo agent = iter.next();
            agentBuilder.append(agent.getName());
            agentBuilder.append('/');
            agentBuilder.append(agent.getVersion());
            if (iter.hasNext()) {
                agentBuilder.append(' ');
            }
        }

        return agentBuilder.toString();
    }

    @Override
    public String getUserAgent() {
        // With an empty registry the cached base string is returned unchanged; otherwise the
        // registry's agents are formatted and appended after one space.
        return this.agentRegistry.getAgents().isEmpty() ? this.baseUserAgent : this.baseUserAgent + " " + formatAgents(this.agentRegistry.getAgents());
    }
}
