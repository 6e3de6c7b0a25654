package com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands;

// Driver configuration command; not processed.
public class EscDriverConfigurationCommand
{
  public EscDriverConfigurationCommand(){}
}
