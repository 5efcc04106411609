// Stand-in for WorkManager's scheduler that starts a work spec once its delay is over.
package work.delay;

import work.model.WorkSpec;

public interface WorkLauncher {
    void launch(WorkSpec workSpec);
}
