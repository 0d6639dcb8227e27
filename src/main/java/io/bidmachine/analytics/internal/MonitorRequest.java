/*
 * Builds a POST request whose body is a serialized Event carrying one Monitor message with the
 * given name and private extras. b() casts each item in records to d and converts its fields and
 * timestamp. When a record carries ErrorInfo, b() also adds an error section whose code is mapped
 * through ErrorReasonMapper. Any throwable raised while building is reported, and b() then returns
 * null instead of a body.
 */
package io.bidmachine.analytics.internal;

import com.explorestack.protobuf.Struct;

import io.bidmachine.analytics.internal.A.c;
import io.bidmachine.analytics.internal.I.f;
import io.bidmachine.analytics.internal.g.d;
import io.bidmachine.analytics.internal.error.ErrorInfo;
import io.bidmachine.protobuf.sdk.Event;
import io.bidmachine.protobuf.sdk.Monitor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.ConstructorMarker;
import unnamed.ErrorReporter;

public final class MonitorRequest extends io.bidmachine.analytics.internal.A.a_2
{
    private final String name;
    private final Struct extrasPrivate;
    private final List records;

    /**
     * The records list is stored as given, not copied, and every item must be of type d or b()
     * fails.
     */
    public MonitorRequest(String url, String name, Struct extras, List records, f scheduler)
    {
        super(c.Post, url, scheduler, null, 8, null);
        this.name = name;
        this.extrasPrivate = extras;
        this.records = records;
    }

    @Override
    public byte[] b()
    {
        try
        {
            Monitor.Builder builder = Monitor.newBuilder().setName(this.name);
            Iterable recordIterable = this.records;
            ArrayList builtRecords = new ArrayList(CollectionUtils.sizeOrDefault(recordIterable, 10));
            for (Object object : recordIterable)
            {
                Monitor.Record.Builder recordBuilder = Monitor.Record.newBuilder().setFields(
                        io.bidmachine.analytics.internal.I.d.a(((d) object).a())
                ).setTimestamp(io.bidmachine.analytics.internal.I.d.a(((d) object).f()));
                ErrorInfo info = ((d) object).b();
                // Records without ErrorInfo are serialized with only their fields and timestamp.
                if (info != null)
                {
                    recordBuilder.setError(io.bidmachine.protobuf.sdk.Error
                            .newBuilder()
                            .setName(info.getName())
                            .setError(io.bidmachine.protobuf.sdk.Error.Data.newBuilder().setCode(ErrorReasonMapper.toAnalytics(info.getType()).getNumber())
                            .setDescription(info.getReason()).build())
                            .build());
                }
                builtRecords.add(recordBuilder.build());
            }
            // All records are built first and then added to the Monitor in the same order as the
            // input list.
            Iterator recordIterator = builtRecords.iterator();
            while (recordIterator.hasNext())
            {
                builder.addRecords((Monitor.Record) recordIterator.next());
            }
            return Event.newBuilder().setMonitor(
                    builder.build()).setExtrasPrivate(this.extrasPrivate
            ).build().toByteArray();
        }
        catch (Throwable throwable)
        {
            // Because Throwable is caught, a wrong record type or an unmapped error code gives a
            // null body rather than an exception.
            ErrorReporter.report(throwable);
            return null;
        }
    }

    @Override
    public MonitorRequest a()
    {
        // Returns this same request unchanged.
        return this;
    }

    public MonitorRequest(String privateUrl, String name, Struct extrasPrivate, List records, f scheduler, int mask, ConstructorMarker defaultConstructorMaker)
    {
        // When bit 16 of mask is set, the scheduler argument is ignored and f.g.a() is used
        // instead; for example, mask 16 or 24 takes that path, while mask 8 keeps the caller's
        // scheduler.
        this(privateUrl, name, extrasPrivate, records, (mask & 16) != 0 ? f.g.a() : scheduler);
    }
}
