package com.siemens.mp.global;

/**
 * Samples free memory every 500 ms on its own thread, started by the constructor, until stop is
 * called.
 */
public class MemoryMonitor implements Runnable
{
	private boolean running;
	
	private Runtime env;
	
	private int counter;
	private long total;
	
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
		this.running = false;
	   
	    System.out.println("Total memory: " + (this.env.totalMemory()/1000) + "Kb");
	    // Averages the samples in units of 1000 bytes; stop before the first sample makes counter
	    // 0 and the division throws.
	    System.out.println("Average free memory: " + (this.total/this.counter/1000) + "Kb");
	}
}
