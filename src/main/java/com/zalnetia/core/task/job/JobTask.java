package com.zalnetia.core.task.job;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

/**
 * A background job on the job queue; subclasses put their work in onRun.
 */
public abstract class JobTask extends Job {

    public JobTask(Params params) {
        super(params);
    }

    @Override
    public void onAdded() {
    }

    @Override
    protected void onCancel() {
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // A job that throws is not run again.
        return false;
    }
}
