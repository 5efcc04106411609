/*
 * Checks that the provider joins its agents in set order as name/version, separated by single
 * spaces; the LinkedHashSet fixes that order.
 */
package useragent;

import static org.junit.Assert.assertEquals;

import java.util.LinkedHashSet;
import java.util.List;
import org.junit.Test;

public class UserAgentProviderTest {
    @Test
    public void agentsJoinAsNameSlashVersion() {
        UserAgentProvider provider = new UserAgentProvider(new LinkedHashSet<>(List.of(
                AgentInfo.create("fire-core", "20.1"), AgentInfo.create("kotlin", "2.4"))), AgentRegistry.getInstance());
        assertEquals("fire-core/20.1 kotlin/2.4", provider.getUserAgent());
    }
}
