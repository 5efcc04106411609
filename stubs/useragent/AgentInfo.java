// Stand-in for Firebase's library version entry (Firebase platform info, not rebuilt here): a library's name and version.
package useragent;

import java.util.Objects;

public final class AgentInfo {
    private final String name;
    private final String version;

    private AgentInfo(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public static AgentInfo create(String name, String version) {
        return new AgentInfo(name, version);
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AgentInfo && name.equals(((AgentInfo) o).name) && Objects.equals(version, ((AgentInfo) o).version);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, version);
    }
}
