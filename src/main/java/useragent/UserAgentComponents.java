/*
 * Creates component registrations that publish an AgentInfo, either with a fixed version or with
 * one computed from the Android Context. The contextual form declares Context as a required
 * dependency and calls the extractor only when the container builds the component.
 */
package useragent;

import android.content.Context;

import components.ComponentBuilder;
import components.ComponentContainer;
import components.ComponentDependency;

public abstract class UserAgentComponents {
    public static ComponentBuilder fixedAgent(String agentName, String version) {
        return ComponentBuilder.ofInstance(AgentInfo.create(agentName, version), AgentInfo.class);
    }

    public static ComponentBuilder contextualAgent(String agentName, ValueExtractor valueExtractor) {
        return ComponentBuilder.setBuilder(AgentInfo.class).dependency(ComponentDependency.required(Context.class)).factory(container -> resolveAgent(agentName, valueExtractor, container)).build();
    }

    private static AgentInfo resolveAgent(String agentName, ValueExtractor valueExtractor, ComponentContainer container) {
        return AgentInfo.create(agentName, valueExtractor.extract(container.get(Context.class)));
    }

    public interface ValueExtractor {
        /**
         * Receives the Context that the container resolves and returns the version string for the
         * agent.
         */
        String extract(Object context);
    }
}
