// Stand-in for Firebase's global library version registry (Firebase platform info, not rebuilt here).
package useragent;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class AgentRegistry {
    private static final AgentRegistry INSTANCE = new AgentRegistry();
    private final Set<AgentInfo> agents = new LinkedHashSet<>();

    public static AgentRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Nothing can register a library here, so this set is always empty.
     */
    public synchronized Set<AgentInfo> getAgents() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(agents));
    }
}
