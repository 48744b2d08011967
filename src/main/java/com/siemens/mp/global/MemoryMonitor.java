/*
 * Samples free heap memory every half second on a thread started by the constructor, summing the
 * samples until stop clears the volatile flag and prints the total heap and the average free
 * memory.
 */
package com.siemens.mp.global;

public class MemoryMonitor implements Runnable
{
	private volatile boolean running;
	
	private Runtime env;
	
	private volatile int counter;
	private volatile long total;
	
	public MemoryMonitor()
	{
		this.env = Runtime.getRuntime();
		this.running = true;
		
		Thread thread = new Thread(this);
		
		thread.start();
	}

	public final void run()
	{
		while (this.running)
		{
			try
			{
				Thread.sleep(500);
				
				this.counter++;
				this.total += this.env.freeMemory();
			}
			catch (Exception e)
			{
				// ignore
			}
		}
	}

	public final void stop()
	{
		// The sampler sees the flag only after its current sleep, so one more sample may be added
		// after the figures are printed.
		this.running = false;
	   
	    System.out.println("Total memory: " + (this.env.totalMemory()/1000) + "Kb");
	    // Averages the samples in units of 1000 bytes; before the first sample the average is 0.
	    System.out.println("Average free memory: " + (this.total/Math.max(this.counter, 1)/1000) + "Kb");
	}
}
