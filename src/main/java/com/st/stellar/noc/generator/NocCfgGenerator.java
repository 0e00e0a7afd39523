/*
 * Turns a parsed configuration model into C source text that writes hardware registers. doGenerate
 * reloads the input, takes its first root as a Configuration, and picks one of two modes from the
 * class name of the context's cancel indicator. Normal mode writes <name>.c, with one function per
 * RegisterConfig plus a global function that calls them, and <name>.h, which declares that global
 * function. Reset mode groups register reset writes into reset_<key>() functions and writes them
 * with java.io to a file placed by getGeneratedFile. Both modes then refresh the workspace, and
 * register addresses, values and fields all come from the injected NocHelper.
 */
package com.st.stellar.noc.generator;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.st.stellar.noc.NocHelper.NocHelper;
import com.st.stellar.noc.nocCfg.Configuration;
import com.st.stellar.noc.nocCfg.FieldInstance;
import com.st.stellar.noc.nocCfg.Initiator;
import com.st.stellar.noc.nocCfg.RegisterConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.codegen.ecore.CodeGenEcorePlugin;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.URIConverter;
import org.eclipse.xtend2.lib.StringConcatenation;
import org.eclipse.xtext.generator.AbstractGenerator;
import org.eclipse.xtext.generator.IFileSystemAccess;
import org.eclipse.xtext.generator.IFileSystemAccess2;
import org.eclipse.xtext.generator.IGeneratorContext;
import org.eclipse.xtext.generator.IOutputConfigurationProvider;
import org.eclipse.xtext.generator.OutputConfiguration;
import org.eclipse.xtext.xbase.lib.CollectionLiterals;
import org.eclipse.xtext.xbase.lib.Exceptions;
import org.eclipse.xtext.xbase.lib.Extension;
import org.eclipse.xtext.xbase.lib.Functions;
import org.eclipse.xtext.xbase.lib.InputOutput;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.spiritconsorsium.xml.spiritmodel.Spirit.AddressBlockType;
import org.spiritconsorsium.xml.spiritmodel.Spirit.FieldType;
import org.spiritconsorsium.xml.spiritmodel.Spirit.MemoryMapType;
import org.spiritconsorsium.xml.spiritmodel.Spirit.RegisterType;

/**
 * Generates code from your model files.
 */
@SuppressWarnings("all")
public class NocCfgGenerator extends AbstractGenerator {
  /**
   * Each doGenerate call takes a new ResourceSet from this provider and reloads the input into it
   * by URI, so it reads from that set and not from the input's own set.
   */
  @Inject
  private Provider<ResourceSet> resourceSetProvider;
  
  @Inject
  @Extension
  private NocHelper _nocHelper;
  
  /**
   * Consulted only when the model sets no output folder; the directory of the first output
   * configuration then becomes the target.
   */
  @Inject
  private IOutputConfigurationProvider outputCfgProvider;
  
  /**
   * Generate <name>.c+<name>.h from NocCfg, or the reset values file when a reset is requested
   */
  @Override
  public void doGenerate(final Resource input, final IFileSystemAccess2 fsa, final IGeneratorContext context) {
    // Any exception thrown in the method is passed to Exceptions.sneakyThrow, so checked
    // exceptions reach the caller without a throws clause.
    try {
      ResourceSet _get = this.resourceSetProvider.get();
      URI _URI = input.getURI();
      // Passing true makes getResource load the resource when this set does not hold it yet.
      final Resource resource = _get.getResource(_URI, true);
      boolean _isEmpty = resource.getContents().isEmpty();
      // An empty resource produces no files, and the workspace refresh at the end is skipped too.
      if (_isEmpty) {
        return;
      }
      EObject _head = IterableExtensions.<EObject>head(resource.getContents());
      // Only the first root object is used, and the cast fails with a ClassCastException if that
      // object is not a Configuration.
      final Configuration nocCfg = ((Configuration) _head);
      // A reset generation is requested through a dedicated cancel indicator
      boolean _contains = context.getCancelIndicator().getClass().getName().contains("GenerateResetCancelIndicator");
      final boolean isReset = _contains;
      // Both branches build a relative prefix that starts with "../" and ends with "/"; for
      // example, outputFolder "gen" gives "../gen/", and a configuration named "soc" then gets
      // "../gen/soc.c".
      String outputPath = "";
      final String outputFolderParam = nocCfg.getOutputFolder();
      boolean _notEquals = (outputFolderParam != null);
      if (_notEquals) {
        String _outputFolder = nocCfg.getOutputFolder();
        String _plus = (_outputFolder + "/");
        outputPath = _plus;
        outputPath = ("../" + outputPath);
      } else {
        Iterable<OutputConfiguration> _outputConfigurations = this.outputCfgProvider.getOutputConfigurations();
        List<OutputConfiguration> _list_1 = IterableExtensions.<OutputConfiguration>toList(_outputConfigurations);
        // get(0) throws if the provider returns no output configurations.
        OutputConfiguration _get_1 = _list_1.get(0);
        String _outputDirectory = _get_1.getOutputDirectory();
        String _plus_1 = (_outputDirectory + "/");
        outputPath = _plus_1;
        outputPath = ("../" + outputPath);
      }
      // Reset mode does not use outputPath; its target location comes from getGeneratedFile.
      if (isReset) {
        String resetFileStr = this.generateResetValues(nocCfg);
        // The configuration name is passed as the folder name, which getGeneratedFile uses only
        // when the input file sits directly inside a project.
        final IFile resetFile = this.getGeneratedFile(input, nocCfg.getName(), "_resetValues.c");
        // The workspace path is converted to an fsa URI and then back into a workspace IFile
        // through its platform string, so the file written is the one the fsa maps that path to.
        URI resetTargetURI = fsa.getURI(resetFile.getFullPath().toString(), IFileSystemAccess.DEFAULT_OUTPUT);
        final IWorkspaceRoot workspaceRoot = ResourcesPlugin.getWorkspace().getRoot();
        String _platformString = resetTargetURI.toPlatformString(true);
        Path _path = new Path(_platformString);
        final IFile target = workspaceRoot.getFile(_path);
        // The two-argument overload writes the file directly and returns null on success, or the
        // message of a FileNotFoundException, which is rethrown here as a new
        // FileNotFoundException.
        final String status = this.generateResetValues(target, resetFileStr);
        if ((status != null)) {
          throw new FileNotFoundException(status);
        }
      } else {
        // Both files are named from the same configuration name, so the header's extern
        // declaration matches the global function that the body defines.
        final String genFileBody = this.generateRegisterConfigurationBody(nocCfg);
        String _name = nocCfg.getName();
        String _plus_2 = (outputPath + _name);
        String _plus_3 = (_plus_2 + ".c");
        fsa.generateFile(_plus_3, genFileBody);
        final String genFileHeader = this.generateRegisterConfigurationHeader(nocCfg);
        String _name_1 = nocCfg.getName();
        String _plus_4 = (outputPath + _name_1);
        String _plus_5 = (_plus_4 + ".h");
        fsa.generateFile(_plus_5, genFileHeader);
      }
      // Refreshes the whole workspace so that Eclipse sees the files just written, including the
      // reset file written outside the resource API; an IllegalStateException is ignored and any
      // other throwable is rethrown.
      try {
        IWorkspaceRoot workspaceRoot_1 = ResourcesPlugin.getWorkspace().getRoot();
        NullProgressMonitor _nullProgressMonitor = new NullProgressMonitor();
        workspaceRoot_1.refreshLocal(IResource.DEPTH_INFINITE, _nullProgressMonitor);
      } catch (final Throwable _t) {
        if (_t instanceof IllegalStateException) {
        } else {
          throw Exceptions.sneakyThrow(_t);
        }
      }
    } catch (Throwable _e) {
      throw Exceptions.sneakyThrow(_e);
    }
  }
  
  @SuppressWarnings("restriction")
  private CharSequence copyright() {
    // Fixed banner text followed by a blank line; it is put at the top of the .c and .h files
    // only, and the reset file does not get it.
    StringConcatenation _builder = new StringConcatenation();
    _builder.append("/****************************************************************************");
    _builder.newLine();
    _builder.append("*");
    _builder.newLine();
    _builder.append("* Copyright (c) 2021-2026 Acme Semiconductors - All Rights Reserved");
    _builder.newLine();
    _builder.append("*");
    _builder.newLine();
    _builder.append("* License terms: Acme Semiconductors Proprietary in accordance with licensing");
    _builder.newLine();
    _builder.append("* terms SLA0098 at www.acme-semi.example.");
    _builder.newLine();
    _builder.append("*");
    _builder.newLine();
    _builder.append("* THIS SOFTWARE IS DISTRIBUTED \"AS IS,\" AND ALL WARRANTIES ARE DISCLAIMED,");
    _builder.newLine();
    _builder.append("* INCLUDING MERCHANTABILITY AND FITNESS FOR A PARTICULAR PURPOSE.");
    _builder.newLine();
    _builder.append("*");
    _builder.newLine();
    _builder.append("* EVALUATION ONLY - NOT FOR USE IN PRODUCTION");
    _builder.newLine();
    _builder.append("****************************************************************************/");
    _builder.newLine();
    _builder.newLine();
    return _builder;
  }
  
  /**
   * The include guard uses the name in upper case with Locale.ENGLISH, so the result does not
   * depend on the default locale; for example, "soc" gives _NOC_SOC_H_ and the declaration extern
   * void soc_global_noc();.
   */
  public String generateRegisterConfigurationHeader(final Configuration registerConfiguration) {
    StringConcatenation _builder = new StringConcatenation();
    CharSequence _copyright = this.copyright();
    _builder.append(_copyright);
    _builder.newLineIfNotEmpty();
    _builder.append("#ifndef _NOC_");
    String _upperCase = registerConfiguration.getName().toUpperCase(Locale.ENGLISH);
    _builder.append(_upperCase);
    _builder.append("_H_");
    _builder.newLineIfNotEmpty();
    _builder.append("#define _NOC_");
    String _upperCase_1 = registerConfiguration.getName().toUpperCase(Locale.ENGLISH);
    _builder.append(_upperCase_1);
    _builder.append("_H_");
    _builder.newLineIfNotEmpty();
    _builder.newLine();
    _builder.append("extern void ");
    String _name = registerConfiguration.getName();
    _builder.append(_name);
    _builder.append("_global_noc();");
    _builder.newLineIfNotEmpty();
    _builder.newLine();
    _builder.append("#endif /* _NOC_");
    String _upperCase_2 = registerConfiguration.getName().toUpperCase(Locale.ENGLISH);
    _builder.append(_upperCase_2);
    _builder.append("_H_ */");
    _builder.newLineIfNotEmpty();
    return _builder.toString();
  }
  
  /**
   * Creates missing ancestors before the container itself, since a folder can only be created
   * under an existing parent; only IFolder instances are created, and a CoreException is logged,
   * not thrown.
   */
  public void createRecursive(final IContainer resource) {
    boolean _exists = resource.exists();
    boolean _not = (!_exists);
    if (_not) {
      IContainer _parent = resource.getParent();
      boolean _exists_1 = _parent.exists();
      boolean _not_1 = (!_exists_1);
      if (_not_1) {
        // The recursion stops at the first ancestor that exists, so each missing level is created
        // from the top down.
        this.createRecursive(resource.getParent());
      }
      if ((resource instanceof IFolder)) {
        try {
          NullProgressMonitor _nullProgressMonitor = new NullProgressMonitor();
          ((IFolder)resource).create(false, true, _nullProgressMonitor);
        } catch (Throwable _e) {
          if (_e instanceof CoreException) {
            final CoreException e = (CoreException)_e;
            CodeGenEcorePlugin.INSTANCE.log(e);
          } else {
            throw Exceptions.sneakyThrow(_e);
          }
        }
      }
    }
  }
  
  /**
   * Works out the workspace file for output derived from the input; the last URI segment has
   * ".noccfg" replaced by ext, so "soc.noccfg" with "_resetValues.c" becomes "soc_resetValues.c".
   */
  public IFile getGeneratedFile(final Resource resource, final String folderStr, final String ext) {
    try {
      IFile _switchResult = null;
      URI input = resource.getURI();
      final List<String> segs = input.segmentsList();
      final int length = resource.getURI().segmentCount();
      final String destFileName = segs.get((length - 1)).replaceAll(".noccfg", ext);
      input = resource.getURI();
      URIConverter _uRIConverter = resource.getResourceSet().getURIConverter();
      // The URI is normalized through the resource set's converter first, so a mapped URI is
      // tested in its platform form.
      URI _normalize = _uRIConverter.normalize(input);
      input = _normalize;
      boolean matched = false;
      // Only platform:/resource URIs are handled; there, segment 0 is "resource" and segment 1 is
      // the project name.
      if ("platform".equals(input.scheme()) && ((input.segmentCount() > 1) && "resource".equals(input.segment(0)))) {
        matched=true;
        IFile _xblockexpression = null;
        {
          StringBuffer newURI = new StringBuffer();
          int i = 2;
          int size = input.segmentCount();
          IFile _switchResult_1 = null;
          // More than three segments means the file sits below a folder inside the project; the
          // loop appends the segments from index 2 up to the one before the file name, so five
          // segments give segments 2 and 3, then the new file name.
          if ((size > 3)) {
            {
              while ((i < (size - 1))) {
                {
                  newURI.append("/");
                  String _segment = input.segment(i);
                  newURI.append(_segment);
                }
                i++;
              }
              newURI.append("/");
              newURI.append(destFileName);
              final IWorkspaceRoot workspaceRoot = ResourcesPlugin.getWorkspace().getRoot();
              String _string = newURI.toString();
              Path _path = new Path(_string);
              final IFile file = workspaceRoot.getFile(_path);
              _switchResult_1 = file;
            }
          } else {
            {
              // With three segments or fewer, the file sits directly in the project, so the result
              // goes into a folderStr subfolder, which is created with force if it is missing,
              // before the file name is added.
              newURI.append("/");
              String _segment_1 = input.segment(1);
              newURI.append(_segment_1);
              newURI.append("/");
              newURI.append("./");
              newURI.append(folderStr);
              newURI.append("/");
              final IWorkspaceRoot workspaceRoot_1 = ResourcesPlugin.getWorkspace().getRoot();
              String _string_1 = newURI.toString();
              Path _path_1 = new Path(_string_1);
              IFolder folder = workspaceRoot_1.getFolder(_path_1);
              boolean _exists = folder.exists();
              boolean _not = (!_exists);
              if (_not) {
                folder.create(true, true, null);
              }
              newURI.append(destFileName);
              String _string_2 = newURI.toString();
              String _segment_2 = input.segment(1);
              String _plus = ("/" + _segment_2);
              // Removes the first "/<project>" prefix from the built path before it is resolved as
              // a workspace file; replaceFirst treats the project name as a regular expression.
              String fileName = _string_2.replaceFirst(_plus, "");
              final IWorkspaceRoot workspaceRoot_2 = ResourcesPlugin.getWorkspace().getRoot();
              Path _path_2 = new Path(fileName);
              final IFile file_1 = workspaceRoot_2.getFile(_path_2);
              _switchResult_1 = file_1;
            }
          }
          _xblockexpression = (_switchResult_1);
        }
        _switchResult = _xblockexpression;
      }
      // Any URI other than platform:/resource gives null.
      if (!matched) {
        _switchResult = null;
      }
      return _switchResult;
    } catch (Throwable _e) {
      throw Exceptions.sneakyThrow(_e);
    }
  }
  
  /**
   * Writes fileStr to the file system location behind resetFile through java.io, not through the
   * workspace API, which is why doGenerate refreshes the workspace afterwards.
   */
  public String generateResetValues(final IFile resetFile, final String fileStr) {
    String _xblockexpression = null;
    {
      String status = null;
      try {
        IPath _rawLocation = resetFile.getRawLocation();
        IPath _makeAbsolute = _rawLocation.makeAbsolute();
        File file = _makeAbsolute.toFile();
        boolean _exists = file.exists();
        boolean _not = (!_exists);
        if (_not) {
          try {
            // If creation fails with an IOException, only the message is printed, and the write
            // below still runs.
            file.createNewFile();
          } catch (final Throwable _t) {
            if (_t instanceof IOException) {
              final IOException e = (IOException)_t;
              String _message = e.getMessage();
              InputOutput.<String>println(_message);
            } else {
              throw Exceptions.sneakyThrow(_t);
            }
          }
        }
        // Opening the stream truncates any existing content, and try-with-resources closes the
        // stream even if the write fails; getBytes uses the platform default charset.
        try (FileOutputStream fileOut = new FileOutputStream(file)) {
          String _string = fileStr.toString();
          byte[] _bytes = _string.getBytes();
          fileOut.write(_bytes);
        }
      } catch (final Throwable _t_1) {
        if (_t_1 instanceof FileNotFoundException) {
          final FileNotFoundException e_1 = (FileNotFoundException)_t_1;
          String _message_1 = e_1.getMessage();
          // InputOutput.println returns its argument, so status receives the exception message and
          // becomes the non-null return value that tells doGenerate the write failed.
          status = InputOutput.<String>println(_message_1);
        } else {
          // Any throwable other than FileNotFoundException is rethrown unchecked, and the method
          // then returns nothing.
          throw Exceptions.sneakyThrow(_t_1);
        }
      }
      _xblockexpression = (status);
    }
    return _xblockexpression;
  }
  
  /**
   * Builds the whole .c body in one string, with one void <config>_<registerConfig>() function for
   * each RegisterConfig of each initiator, in model order, then one <config>_global_noc() that
   * calls those functions in the same order.
   */
  public String generateRegisterConfigurationBody(final Configuration registerConfiguration) {
    final ArrayList<String> functionList = CollectionLiterals.<String>newArrayList();
    StringConcatenation _builder = new StringConcatenation();
    CharSequence _copyright = this.copyright();
    _builder.append(_copyright);
    _builder.newLineIfNotEmpty();
    _builder.append("typedef unsigned long uint32;");
    _builder.newLine();
    // Writing through a volatile pointer makes each REG_WRITE32 a real store that the C compiler
    // does not remove or merge.
    _builder.append("#define REG_WRITE32(address, value)       ((*(volatile uint32*)(address))= (uint32)(value))");
    _builder.newLine();
    // fieldStr holds the file built so far; each later StringConcatenation is appended to it by
    // string concatenation.
    String fieldStr = _builder.toString();
    EList<Initiator> _initiators = registerConfiguration.getInitiators();
    for (final Initiator init : _initiators) {
      EList<RegisterConfig> _configs = init.getConfigs();
      for (final RegisterConfig config : _configs) {
        // The registers come from the helper for this RegisterConfig; a register produces a write
        // only if it has field instances below.
        List<RegisterType> _registers = this._nocHelper.getRegisters(config);
        final List<RegisterType> activeRegisters = _registers;
        StringConcatenation _builder_3 = new StringConcatenation();
        String _name = registerConfiguration.getName();
        _builder_3.append(_name);
        _builder_3.append("_");
        String _name_1 = config.getName();
        _builder_3.append(_name_1);
        _builder_3.append("()");
        // The call text is stored with its parentheses, for example "soc_a()", so the global
        // function only adds indentation and ";".
        functionList.add(_builder_3.toString());
        StringConcatenation _builder_4 = new StringConcatenation();
        _builder_4.newLine();
        fieldStr = (fieldStr + _builder_4);
        StringConcatenation _builder_5 = new StringConcatenation();
        _builder_5.append("void ");
        String _name_2 = registerConfiguration.getName();
        _builder_5.append(_name_2);
        _builder_5.append("_");
        String _name_3 = config.getName();
        _builder_5.append(_name_3);
        _builder_5.append("() { /* ");
        // The initiator's name is an object with its own name, and that inner name goes into the
        // comment after the opening brace.
        String _name_4 = init.getName().getName();
        _builder_5.append(_name_4);
        _builder_5.append(" */");
        _builder_5.newLineIfNotEmpty();
        fieldStr = (fieldStr + _builder_5);
        for (final RegisterType reg : activeRegisters) {
          ArrayList<FieldInstance> _fields = this._nocHelper.getFields(config, reg);
          final ArrayList<FieldInstance> nocFields = _fields;
          int _size = nocFields.size();
          boolean _greaterThan = (_size > 0);
          // A register with no field instances in this RegisterConfig gets no REG_WRITE32 line,
          // and a config with none at all gives an empty function body.
          if (_greaterThan) {
            StringConcatenation _builder_6 = new StringConcatenation();
            _builder_6.append("\t");
            _builder_6.append("REG_WRITE32(");
            String _address = this._nocHelper.getAddress(reg);
            // The second argument to append is the indent that StringConcatenation puts in front
            // of continuation lines when a value spans several lines.
            _builder_6.append(_address, "\t");
            _builder_6.append(", ");
            // This two-argument toHex takes the RegisterConfig, whereas generateRegister calls the
            // one-argument form for reset values.
            String _hex = this._nocHelper.toHex(reg, config);
            _builder_6.append(_hex, "\t");
            _builder_6.append("); /* ");
            String _values = this._nocHelper.getValues(reg, nocFields);
            _builder_6.append(_values, "\t");
            _builder_6.append(" */");
            _builder_6.newLineIfNotEmpty();
            fieldStr = (fieldStr + _builder_6);
          }
        }
        StringConcatenation _builder_7 = new StringConcatenation();
        _builder_7.append("} /* End of ");
        String _name_5 = registerConfiguration.getName();
        _builder_7.append(_name_5);
        _builder_7.append("_");
        String _name_6 = config.getName();
        _builder_7.append(_name_6);
        _builder_7.append(" */");
        _builder_7.newLineIfNotEmpty();
        fieldStr = (fieldStr + _builder_7);
      }
    }
    int _size_1 = functionList.size();
    boolean _greaterThan_1 = (_size_1 > 0);
    // With no RegisterConfig at all, no global function is emitted, and the body holds only the
    // banner, the typedef, the macro and a final newline.
    if (_greaterThan_1) {
      StringConcatenation _builder_3 = new StringConcatenation();
      _builder_3.newLine();
      _builder_3.append("/* Global init function for ");
      String _name = registerConfiguration.getName();
      _builder_3.append(_name);
      _builder_3.append(" */");
      _builder_3.newLineIfNotEmpty();
      _builder_3.append("void ");
      String _name_1 = registerConfiguration.getName();
      _builder_3.append(_name_1);
      _builder_3.append("_global_noc() {");
      _builder_3.newLineIfNotEmpty();
      fieldStr = (fieldStr + _builder_3);
      for (final String f : functionList) {
        StringConcatenation _builder_4 = new StringConcatenation();
        _builder_4.append("\t");
        _builder_4.append(f, "\t");
        _builder_4.append(";");
        _builder_4.newLineIfNotEmpty();
        fieldStr = (fieldStr + _builder_4);
      }
      StringConcatenation _builder_5 = new StringConcatenation();
      _builder_5.append("}");
      // The closing brace has no newline of its own; the builder after this block adds the single
      // newline at the end of the file.
      fieldStr = (fieldStr + _builder_5);
    }
    StringConcatenation _builder_3 = new StringConcatenation();
    _builder_3.newLine();
    fieldStr = (fieldStr + _builder_3);
    return fieldStr;
  }
  
  /**
   * Gives the reset file the same typedef and REG_WRITE32 macro as the normal body, without the
   * banner, followed by the grouped reset functions.
   */
  public String generateResetValues(final Configuration registerConfiguration) {
    StringConcatenation _builder = new StringConcatenation();
    _builder.append("typedef unsigned long uint32;");
    _builder.newLine();
    _builder.append("#define REG_WRITE32(address, value)       ((*(volatile uint32*)(address))= (uint32)(value))");
    _builder.newLine();
    _builder.newLine();
    String _postfix = this.generateInitiators(registerConfiguration);
    _builder.append(_postfix);
    _builder.newLineIfNotEmpty();
    return _builder.toString();
  }
  
  /**
   * Takes the first memory map that has address blocks; if there is none, the result is just "\n".
   * Each address block that has registers is filed under a key, and keys are emitted in sorted
   * order, each as reset_<key>() containing its blocks in the order they were met.
   */
  public String generateInitiators(final Configuration registerConfiguration) {
    String module = "";
    String fieldStr = "\n";
    ArrayList<MemoryMapType> _memoryBlocks = this._nocHelper.getMemoryBlocks(registerConfiguration);
    final Functions.Function1<MemoryMapType, Boolean> _function = (MemoryMapType m) -> {
      int _size = m.getAddressBlock().size();
      return Boolean.valueOf((_size > 0));
    };
    final MemoryMapType mm = IterableExtensions.<MemoryMapType>findFirst(_memoryBlocks, _function);
    final HashMap<String, ArrayList<String>> initMap = CollectionLiterals.<String, ArrayList<String>>newHashMap();
    // A null memory map is replaced by an empty list, so the loop below simply does not run.
    List<AddressBlockType> _addressBlock = (mm == null ? CollectionLiterals.<AddressBlockType>emptyList() : mm.getAddressBlock());
    final Functions.Function1<AddressBlockType, Boolean> _function_1 = (AddressBlockType ab) -> {
      boolean _isEmpty = ab.getRegister().isEmpty();
      return Boolean.valueOf((!_isEmpty));
    };
    Iterable<AddressBlockType> _filter = IterableExtensions.<AddressBlockType>filter(_addressBlock, _function_1);
    for (final AddressBlockType ab : _filter) {
      {
        String _name = ab.getName();
        // The block name and, a few lines down, the derived key are printed to standard output as
        // a trace of each block handled.
        InputOutput.<String>println(_name);
        EList<RegisterType> _register = ab.getRegister();
        RegisterType _head = IterableExtensions.<RegisterType>head(_register);
        EList<RegisterType> _register_1 = ab.getRegister();
        RegisterType _head_1 = IterableExtensions.<RegisterType>head(_register_1);
        EList<FieldType> _field = _head_1.getField();
        FieldType _head_2 = _field.get(0);
        // The grouping key is the helper's defaultValue of the first field of the first register;
        // get(0) throws if that register has no fields.
        String _defaultValue = this._nocHelper.defaultValue(_head, _head_2);
        module = _defaultValue;
        InputOutput.<String>println(module);
        StringConcatenation _builder = new StringConcatenation();
        _builder.append("/*");
        EList<RegisterType> _register_2 = ab.getRegister();
        RegisterType _head_3 = IterableExtensions.<RegisterType>head(_register_2);
        // Each block's text opens with a C comment holding the helper's address block name for its
        // first register.
        String _addressBlockName = this._nocHelper.addressBlockName(_head_3);
        _builder.append(_addressBlockName);
        _builder.append("*/");
        _builder.newLineIfNotEmpty();
        String field = _builder.toString();
        EList<RegisterType> _register_3 = ab.getRegister();
        // Registers whose name contains "_Reserved_" are skipped, so they produce no reset write.
        final Functions.Function1<RegisterType, Boolean> _function_2 = (RegisterType r) -> {
          String _name_1 = r.getName();
          return Boolean.valueOf((!_name_1.contains("_Reserved_")));
        };
        Iterable<RegisterType> _filter_1 = IterableExtensions.<RegisterType>filter(_register_3, _function_2);
        for (final RegisterType reg : _filter_1) {
          String _generateRegister = this.generateRegister(reg);
          field = (field + _generateRegister);
        }
        // Blocks that share a key share one list; for example, blocks A and B with key "x" and
        // block C with key "y" give reset_x() with A then B, and reset_y() with C.
        ArrayList<String> moduleBlocks = initMap.get(module);
        if ((moduleBlocks == null)) {
          moduleBlocks = CollectionLiterals.<String>newArrayList();
          initMap.put(module, moduleBlocks);
        }
        moduleBlocks.add(field);
      }
    }
    Set<String> _keySet = initMap.keySet();
    // Sorting the keys fixes the order of the reset functions, whatever order the HashMap iterates
    // in.
    List<String> _sort = IterableExtensions.<String>sort(_keySet);
    for (final String init : _sort) {
      {
        StringConcatenation _builder_1 = new StringConcatenation();
        _builder_1.append("void reset_");
        _builder_1.append(init);
        _builder_1.append("(){");
        _builder_1.newLineIfNotEmpty();
        fieldStr = (fieldStr + _builder_1);
        for (final String f : initMap.get(init)) {
          fieldStr = (fieldStr + f);
        }
        StringConcatenation _builder_2 = new StringConcatenation();
        _builder_2.append("} /* End of ");
        _builder_2.append(init);
        // The closing comment names the key followed by _Reset_function(), and a blank line
        // separates it from the next function.
        _builder_2.append("_Reset_function() */");
        _builder_2.newLineIfNotEmpty();
        _builder_2.newLine();
        fieldStr = (fieldStr + _builder_2);
      }
    }
    return fieldStr;
  }
  
  /**
   * Returns an empty string when the helper reports every field of the register read-only;
   * otherwise it returns one REG_WRITE32 line indented by four spaces, with the one-argument toHex
   * value and the getValues comment.
   */
  public String generateRegister(final RegisterType reg) {
    StringConcatenation _builder = new StringConcatenation();
    String memoryBlockStr = _builder.toString();
    boolean _allReadOnly = this._nocHelper.allReadOnly(reg);
    boolean _not = (!_allReadOnly);
    if (_not) {
      StringConcatenation _builder_1 = new StringConcatenation();
      _builder_1.append("    ");
      _builder_1.append("REG_WRITE32(");
      String _address = this._nocHelper.getAddress(reg);
      _builder_1.append(_address, "    ");
      _builder_1.append(", ");
      // Unlike the body generator, no RegisterConfig is passed here, so the value written comes
      // from the register alone.
      String _hex = this._nocHelper.toHex(reg);
      _builder_1.append(_hex, "    ");
      _builder_1.append("); /* ");
      String _values = this._nocHelper.getValues(reg);
      _builder_1.append(_values, "    ");
      _builder_1.append(" */");
      _builder_1.newLineIfNotEmpty();
      memoryBlockStr = (memoryBlockStr + _builder_1);
    }
    return memoryBlockStr;
  }
}
